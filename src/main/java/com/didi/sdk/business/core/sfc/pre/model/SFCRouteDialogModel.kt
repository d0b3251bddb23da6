package com.didi.sdk.business.core.sfc.pre.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The travel's route as the route dialog shows it: its stops in order and the ways to plan it anew. */
class SFCRouteDialogModel : Serializable {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("route_points")
    var routePoints: List<RoutePoint>? = null

    /** The route changes the driver may ask for (dChangeRoutePlanning's ch_type). */
    @SerializedName("change_options")
    var changeOptions: List<ChangeOption>? = null

    class RoutePoint : Serializable {
        @SerializedName("name")
        var name: String? = null

        /** What happens at the stop, e.g. "Pick up Li". */
        @SerializedName("desc")
        var desc: String? = null

        @SerializedName("oid")
        var oid: String? = null

        @SerializedName("time")
        var time: String? = null
    }

    class ChangeOption : Serializable {
        @SerializedName("text")
        var text: String? = null

        @SerializedName("ch_type")
        var chType: String? = null

        @SerializedName("oid")
        var oid: String? = null
    }
}
