package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** Answer of dQueryRoute: the stops of the travel's route, shown in the route dialog. */
public class SFCQueryRouteResponse extends BaseNetResponse {

    @SerializedName("data")
    public SFCRouteDialogModel data;

    /** The route dialog's content; null when the backend sent none. */
    public SFCRouteDialogModel routeDialogModel() {
        return data;
    }
}
