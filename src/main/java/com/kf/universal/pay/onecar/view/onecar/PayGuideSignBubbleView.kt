/*
 * A tip bubble that inflates its layout into itself, shows a text and points an arrow either up or
 * down. Tapping close does nothing until setContent supplies a callback.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kf.universal.pay.onecar.R

class PayGuideSignBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var mCloseListener: (() -> Unit)? = null
    /**
     * Inflating with a parent attaches the layout to this view and returns that parent, so mView
     * is this view itself.
     */
    private val mView: View =
        LayoutInflater.from(context).inflate(R.layout.universal_guide_sign_bubble_view, this as ViewGroup)
    private val tvContent: TextView = mView.findViewById(R.id.sign_tips_text)
    private val btnClose: ImageView = mView.findViewById(R.id.sign_tips_close)
    private val ivIndicatorUp: ImageView = mView.findViewById(R.id.sign_tips_indicator_up)
    private val ivIndicatorDown: ImageView by lazy { mView.findViewById<ImageView>(R.id.sign_tips_indicator_down) }

    init {
        // The callback is read at click time, so a later setContent replaces it.
        btnClose.setOnClickListener { mCloseListener?.let { it() } }
    }

    fun setContent(text: String?, isDown: Boolean = true, onCloseListener: () -> Unit) {
        mCloseListener = onCloseListener
        // A null text keeps whatever text was shown before.
        text?.let { tvContent.text = it }
        // Exactly one arrow stays visible: the default true shows the down arrow and hides the up
        // one.
        ivIndicatorDown.visibility = if (isDown) View.VISIBLE else View.GONE
        ivIndicatorUp.visibility = if (isDown) View.GONE else View.VISIBLE
    }
}
