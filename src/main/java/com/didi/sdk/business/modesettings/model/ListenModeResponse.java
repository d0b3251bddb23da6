/*
 * Top-level response whose "data" block carries the filter settings, the real-order settings,
 * other data and an intercept payload. Two helpers read into that tree so callers need no null
 * checks of their own.
 */
package com.didi.sdk.business.modesettings.model;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class ListenModeResponse extends BaseNetResponse implements Cloneable {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("fiter_data")
        public FiterOrder fiterOrder;

        @SerializedName("real_order")
        public RealOrder realOrder;

        @SerializedName("other_data")
        public OtherData otherData;
        @SerializedName("intercept_info")
        public OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptData interceptData;
    }

    /**
     * True only when every link in the chain is present and type is non-zero; for example,
     * hookInfo set with type 0 still returns false.
     */
    public boolean hasIntercept() {
        return data != null && data.interceptData != null && data.interceptData.hookInfo != null
                && data.interceptData.type != 0;
    }

    public RealItems.RealDest getRealDest() {
        return data != null && data.realOrder != null && data.realOrder.items != null ? data.realOrder.items.realDest : null;
    }
}
