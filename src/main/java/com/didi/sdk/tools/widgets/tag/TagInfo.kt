package com.didi.sdk.tools.widgets.tag

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A small tag sent by the server: text on its background colours, with an optional icon. */
class TagInfo : ITag, Serializable {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("text_color")
    var textColor: String? = null

    @SerializedName("bg_colors")
    var bgColors: List<String>? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("radius")
    var radius: Int? = null

    override fun optBackgroundColors(): Array<String>? = bgColors?.toTypedArray()
    override fun optTextColor(): String? = textColor
    override fun optIconUrl(): String? = iconUrl
    override fun optText(): String? = text
    override fun optTagRadius(): Int? = radius
}
