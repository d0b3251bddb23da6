package com.didi.sdk.business.core.broadorder.model;

import org.json.JSONObject;

public class BroadOrderResultStrived extends BaseBroadOrderResultStrived {

    public BroadOrderResultStrived(String orderID) {
        super(orderID);
    }

    /**
     * The push payload is ignored and the result always carries an empty order ID.
     */
    public static BroadOrderResultStrived parseFromStrivedPush(JSONObject data){
        return new BroadOrderResultStrived("");
    }
}
