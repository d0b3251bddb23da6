package com.didi.sdk.tools.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The SDK's TextView. A span mode re-styles the links of the text it shows:
 * "UNDERLINE_URL_SPAN" underlines every url span and makes the links clickable.
 */
open class KfTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val SPAN_MODE_UNDERLINE_URL = "UNDERLINE_URL_SPAN"
    }

    private var spanMode: String? = null

    /** Sets the span mode; param is reserved for modes that need one. */
    fun setSpanMode(mode: String?, param: Any?) {
        spanMode = mode
        text = text
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (spanMode == SPAN_MODE_UNDERLINE_URL && text is Spanned) {
            val s = SpannableString(text)
            for (span in s.getSpans(0, s.length, URLSpan::class.java)) {
                s.setSpan(UnderlineSpan(), s.getSpanStart(span), s.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            movementMethod = LinkMovementMethod.getInstance()
            super.setText(s, BufferType.SPANNABLE)
            return
        }
        super.setText(text, type)
    }
}
