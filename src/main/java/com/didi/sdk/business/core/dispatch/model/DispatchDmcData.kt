package com.didi.sdk.business.core.dispatch.model

import com.didi.sdk.business.api.DialogServiceProvider
import com.google.gson.annotations.SerializedName

/**
 * The dispatch push (DMC): which dispatch task it is about, its status, and what to show.
 */
class DispatchDmcData {

    class Data {
        @SerializedName("dispatch_id")
        var dispatchId: String? = null

        @SerializedName("dispatch_status")
        var dispatchStatus: Int? = null

        /** JSON text of an [ExceptionInfo]: a common dialog to show. */
        @SerializedName("exception_info")
        var exceptionInfo: String? = null

        /** The envelope (red packet) pop-up to show. */
        @SerializedName("pop_info")
        var popInfo: PopInfo? = null
    }

    class ExceptionInfo {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("content")
        var content: String? = null

        @SerializedName("buttons")
        var buttons: List<Button>? = null

        fun toDialogInfo(): DialogServiceProvider.DialogInfo {
            val info = DialogServiceProvider.DialogInfo()
            info.title = title
            info.content = content
            buttons?.forEach {
                info.button.add(DialogServiceProvider.DialogInfo.DialogButtonInfo().apply {
                    text = it.text
                    type = it.type
                    url = it.url
                    is_highlight = it.highlight
                })
            }
            return info
        }
    }

    class Button {
        @SerializedName("text")
        var text: String? = null

        @SerializedName("type")
        var type: Int = 0

        @SerializedName("url")
        var url: String? = null

        @SerializedName("is_highlight")
        var highlight: Boolean = false
    }

    class PopInfo {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("content")
        var content: String? = null

        @SerializedName("button_text")
        var buttonText: String? = null
    }
}
