package com.didi.sdk.business.core.home.orderboom.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.tools.widgets.tag.ITag
import com.google.gson.annotations.SerializedName

/** The privileges of one boom range (dOrderBoomPrivilege). */
class PrivilegeListResponse : BaseNetResponse() {

    @SerializedName("data")
    var privilegeData: PrivilegeData? = null

    data class PrivilegeData(
        @SerializedName("title") var title: String? = null,
        @SerializedName("list") var list: List<PrivilegeItem>? = null
    ) {
        data class TagText(
            @SerializedName("text") var text: String? = null,
            @SerializedName("color") var color: String? = null,
            @SerializedName("bg_colors") var bgColors: List<String>? = null
        )

        data class Info(
            @SerializedName("title") var title: TagText? = null,
            @SerializedName("subtitle") var subtitle: TagText? = null,
            @SerializedName("icon") var icon: String? = null
        )

        data class PrivilegeItem(
            @SerializedName("info") var info: Info? = null,
            @SerializedName("color_key") var colorKey: String? = null,
            @SerializedName("children") val children: List<PrivilegeChildItem>? = null
        )

        data class PrivilegeChildItem(
            @SerializedName("type") var type: Int = 0,
            @SerializedName("tag") var tag: String? = null,
            @SerializedName("title") var title: String? = null,
            @SerializedName("subtitle") var subtitle: String? = null,
            @SerializedName("jump_url") var jumpUrl: String? = null,
            @SerializedName("is_highlight") var isHighlight: Boolean = false,
            @SerializedName("is_place_holder") var isPlaceHolder: Boolean = false,
            @SerializedName("icon") var icon: String? = null,
            @SerializedName("tags") var tags: List<PrivilegeTag>? = null,
            @SerializedName("descriptions") var descriptions: List<String>? = null
        )

        /** A tag on a child item, as the tag layout draws it. */
        data class PrivilegeTag(
            @SerializedName("text") var text: String? = null,
            @SerializedName("text_color") var textColor: String? = null,
            @SerializedName("bg_colors") var bgColors: List<String>? = null,
            @SerializedName("icon_url") var iconUrl: String? = null
        ) : ITag {
            override fun optBackgroundColors(): Array<String>? = bgColors?.toTypedArray()
            override fun optTextColor(): String? = textColor
            override fun optIconUrl(): String? = iconUrl
            override fun optText(): String? = text
        }
    }
}
