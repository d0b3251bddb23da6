package com.didi.sdk.business.core.carstatus.api.boom.model

import com.didi.sdk.tools.widgets.tag.ITag
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The order-boom intercept of an end-off answer (data.boom_hook_info): while a boom runs the driver
 * is shown its privileges, a title counting down to the boom's end (title is a format with one %s
 * for the time left) and two buttons, end off anyway or keep listening.
 */
class HookInfoBoom : Serializable {

    @SerializedName("title")
    var title: String? = null

    /** Seconds left until the boom ends; 0 or less shows the title without countdown. */
    @SerializedName("count_down")
    var countDown: Long = 0

    @SerializedName("privilege_list")
    var privilegeList: List<PrivilegeInfo>? = null

    @SerializedName("left_button")
    var leftButton: String? = null

    @SerializedName("right_button")
    var rightButton: String? = null

    class PrivilegeInfo : Serializable {
        @SerializedName("title")
        var title: String? = null

        /** Its highlighted part is {...}-marked, as StringUtils.highlight reads it. */
        @SerializedName("content")
        var content: String? = null

        @SerializedName("tags")
        var tags: List<PrivilegeTag>? = null
    }

    class PrivilegeTag : ITag, Serializable {
        @SerializedName("text")
        var text: String? = null

        @SerializedName("text_color")
        var textColor: String? = null

        @SerializedName("bg_colors")
        var bgColors: List<String>? = null

        @SerializedName("icon_url")
        var iconUrl: String? = null

        override fun optBackgroundColors(): Array<String>? = bgColors?.toTypedArray()
        override fun optTextColor(): String? = textColor
        override fun optIconUrl(): String? = iconUrl
        override fun optText(): String? = text
    }
}
