/*
 * Base class for a tips popup anchored under a view, with layout, offsets, outside-touch behavior
 * and text formatting supplied by subclass hooks. One content view is inflated at construction and
 * shared by every window shown. showAsDropDown wraps it in a new PopupWindow stored in
 * mPopupWindow, or returns the stored one while it still shows. dismissIfShowing closes and
 * forgets that window, while setTipsText and setShow alter the view whether or not it is shown.
 */
package com.kf.universal.pay.onecar.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.kf.universal.pay.onecar.R

/**
 * can override anchor view's XOffset and YOffset,
 * also make tips text style you want
 */
abstract class CommonPopWindow(val context: Context) {
    /**
     * Inflated during base construction, so a subclass getLayoutId must not read its own
     * properties, which are not yet initialized then.
     */
    @SuppressLint("InflateParams")
    val mView: View = LayoutInflater.from(context).inflate(getLayoutId(), null)
    protected var mPopupWindow: PopupWindow? = null
    protected var mCloseListener: (() -> Unit)? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getXOffset(anchor: View): Int

    abstract fun getYOffset(anchor: View): Int

    abstract fun isOutsideTouchable(): Boolean

    abstract fun formatTipsText(text: String): CharSequence

    /** The same view, window and close listener, and the same layout hooks, under the names a tips window may use. */
    val contentView: View get() = mView
    protected val popWindow: PopupWindow? get() = mPopupWindow
    protected val closeCallback: (() -> Unit)? get() = mCloseListener

    open fun updateTips(text: String): CharSequence = text

    open fun updateXOffset(anchor: View): Int = 0

    open fun updateYOffset(anchor: View): Int = 0

    open fun updateOutsideTouchable(): Boolean = true

    fun setShow(isShow: Boolean) {
        mView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setTipsText(text: String) {
        // The layout must contain pay_tips_text, or this line throws.
        val tipsView = mView.findViewById<TextView>(R.id.pay_tips_text)
        tipsView.text = formatTipsText(text)
    }

    fun dismissIfShowing() {
        mPopupWindow?.apply {
            if (isShowing) {
                dismiss()
                // The reference is cleared only when the window was showing.
                mPopupWindow = null
            }
        }
    }

    fun showAsDropDown(anchor: View): PopupWindow {
        if (mPopupWindow?.isShowing == true) {
            return mPopupWindow!!
        }
        val window = PopupWindow(mView, LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable())
        window.isOutsideTouchable = isOutsideTouchable()
        window.isTouchable = true
        // Not focusable, so the screen underneath keeps focus and keyboard input.
        window.isFocusable = false
        window.showAsDropDown(anchor, getXOffset(anchor), getYOffset(anchor))
        mPopupWindow = window
        return window
    }

    /**
     * Keeps the reference, so a later showAsDropDown builds a new window because this one no
     * longer shows.
     */
    fun dismiss() {
        mPopupWindow?.apply {
            dismiss()
        }
    }

    fun setCloseListener(listener: () -> Unit) {
        mCloseListener = listener
    }
}
