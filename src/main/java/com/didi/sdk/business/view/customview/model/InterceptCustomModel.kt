package com.didi.sdk.business.view.customview.model

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.widgets.tag.TagInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The data of an intercept dialog's custom card (InterceptEndOffCustomView): title, content, an
 * outlined link button, small tags and the condition rows.
 */
class InterceptCustomModel : Serializable {
    @SerializedName("background_color")
    var backgroundColor: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("button")
    var button: String? = null

    @SerializedName("button_url")
    var buttonUrl: String? = null

    @SerializedName("button_color")
    var buttonColor: String = ""

    @SerializedName("conditions")
    var conditions: List<ConditionsModel>? = null

    @SerializedName("small_tag_info")
    var smallTagInfo: List<TagInfo>? = null

    @SerializedName("click_event")
    var clickEvent: DialogServiceProvider.DialogInfo.TrackEvent? = null

    /** One condition row: its icon and text. */
    class ConditionsModel : Serializable {
        @SerializedName("icon_url")
        var iconUrl: String? = null

        @SerializedName("text")
        var text: String? = null
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
