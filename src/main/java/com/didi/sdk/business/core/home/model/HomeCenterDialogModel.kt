package com.didi.sdk.business.core.home.model

import com.didi.sdk.business.api.DialogServiceProvider
import com.google.gson.annotations.SerializedName

/**
 * The dialog shown in the middle of the home page.
 */
data class HomeCenterDialogModel(
    @SerializedName("dialog_id") val dialogId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("buttons") val buttons: List<Button>? = null
) {
    data class Button(
        @SerializedName("text") val text: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("is_highlight") val highlight: Boolean = false
    )

    fun toDialogInfo(): DialogServiceProvider.DialogInfo {
        val info = DialogServiceProvider.DialogInfo()
        info.dialogId = dialogId
        info.title = title
        info.content = content
        info.icon = icon
        buttons?.forEach {
            info.button.add(DialogServiceProvider.DialogInfo.DialogButtonInfo().apply {
                text = it.text
                url = it.url
                is_highlight = it.highlight
                type = if (it.highlight) 1 else 2
            })
        }
        return info
    }
}
