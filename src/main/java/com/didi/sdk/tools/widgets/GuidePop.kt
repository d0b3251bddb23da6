package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A guide bubble: a PopupWindow around a content view, shown below an anchor with offsets.
 */
class GuidePop private constructor(context: Context, builder: Builder) {

    private val popupWindow = PopupWindow(
        builder.contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        builder.focusable
    ).apply {
        isOutsideTouchable = builder.outsideTouchable
        isClippingEnabled = builder.clippingEnabled
        // A background is needed for outside touches to reach the window.
        setBackgroundDrawable(ColorDrawable(0))
    }

    val isShowing: Boolean
        get() = popupWindow.isShowing

    fun show(anchor: View, x: Int, y: Int) {
        if (popupWindow.isShowing) {
            popupWindow.update(anchor, x, y, -1, -1)
        } else {
            popupWindow.showAsDropDown(anchor, x, y)
        }
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    class Builder {
        internal var contentView: View? = null
        internal var outsideTouchable = true
        internal var focusable = false
        internal var clippingEnabled = true

        fun setContentView(view: View?) = apply { contentView = view }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

        fun setClippingEnabled(enabled: Boolean) = apply { clippingEnabled = enabled }

        fun build(context: Context): GuidePop {
            requireNotNull(contentView) { "GuidePop needs a content view" }
            return GuidePop(context, this)
        }
    }
}
