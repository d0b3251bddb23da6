/*
 * Protocol tips popup built on CommonPopWindow, with its own layout, the tip text shown unchanged,
 * fixed offsets and a close button.
 */
package com.kf.universal.pay.onecar.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.kf.universal.pay.onecar.R

class ProtocolTipsPopWindow(context: Context) : CommonPopWindow(context) {
    init {
        // The close button dismisses the popup if one exists, then runs closeCallback even when
        // popWindow is null.
        contentView.findViewById<ImageView>(R.id.pay_tips_close).setOnClickListener {
            popWindow?.dismiss()
            closeCallback?.invoke()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.month_pay_protocol_tips
    }

    override fun updateTips(text: String): CharSequence {
        return text
    }

    /**
     * Both offsets are constants and ignore the anchor view.
     */
    override fun updateXOffset(anchor: View): Int {
        return -40
    }

    override fun updateYOffset(anchor: View): Int {
        return -180
    }

    override fun updateOutsideTouchable(): Boolean {
        return false
    }

    /**
     * Each base hook forwards to the matching update method above.
     */
    override fun formatTipsText(text: String) = updateTips(text)

    override fun getXOffset(anchor: View) = updateXOffset(anchor)

    override fun getYOffset(anchor: View) = updateYOffset(anchor)

    override fun isOutsideTouchable() = updateOutsideTouchable()
}
