package com.didi.sdk.business.core.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The home index answer (dIndex/index): the page blocks of the home list. */
class HomeDIndexResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: HomePageInfo? = null

    class Data {
        /** A right (privilege) of the driver shown as a home item. */
        class DataRights : java.io.Serializable {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("icon")
            var icon: String? = null

            /** Spoken when the item is shown. */
            @SerializedName("play_text")
            var playText: String? = null

            @SerializedName("url")
            var url: String? = null

            @SerializedName("url_type")
            var urlType: Int = 0

            /** 1: a light sweeps over the item. */
            @SerializedName("is_animation")
            var isAnimation: Int = 0

            @SerializedName("privilege_type")
            var privilegeType: Int = 0

            /** 1: the driver holds the right. */
            @SerializedName("has_right")
            var hasRight: Int = 0

            /** An item needs a title to be shown. */
            fun isValid(): Boolean = !title.isNullOrEmpty()
        }
    }
}
