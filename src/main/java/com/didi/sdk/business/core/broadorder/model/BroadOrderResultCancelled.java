package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tools.utils.CountDownFormatter;

import org.json.JSONObject;

public class BroadOrderResultCancelled extends BaseBroadOrderResultCancelled {

    public BroadOrderResultCancelled(String orderID) {
        super(orderID);
    }

    /**
     * Returns null when oid is missing or empty so that an unusable push is dropped. data itself
     * must not be null.
     */
    public static BroadOrderResultCancelled parseFromCancelledPush(JSONObject data) {
        String orderID = data.optString("oid");
        if (CountDownFormatter.isEmpty((CharSequence) orderID)) {
            AppLogger.getLogger().log("Cancel parseFromBroadOrderCancelledHHPush. (empty oid)");
            return null;
        }
        BroadOrderResultCancelled cancel = new BroadOrderResultCancelled(orderID);
        cancel.mMsg = data.optString("title");
        return cancel;
    }

    /** The cancel as a strive result of the same order. */
    public static BroadOrderStriveResult convertStriveResult(BroadOrderResultCancelled cancelled) {
        return new BroadOrderStriveResult(cancelled.mOrderId);
    }
}
