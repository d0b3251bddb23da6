/*
 * Renders a message card's body either as one multi-line text or as a text and subtext pair,
 * choosing by whether the subtext is non-empty. refresh caches the last pair it received and skips
 * the call when both values are unchanged. Otherwise it passes control to one of two private
 * renderers, and each hides the views that belong to the other mode. The main text goes through
 * CountDownFormatter.highLight with a fixed colour in both modes, while the subtext is set as it
 * is. To affect single-text mode, textLineAutoAdjust must be set before refresh runs.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.didi.sdk.tools.utils.CountDownFormatter
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class MsgCardContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)
{
    // MAX_TWO_LINE or MAX_NO_LIMIT
    var textLineAutoAdjust = MAX_TWO_LINE
    /**
     * Last values given to refresh, compared on the next call so that repeated identical input
     * does no view work.
     */
    private var text: String? = null
    private var subText: String? = null

    init
    {
        LayoutInflater.from(context).inflate(R.layout.layout_home_msg_card_content, this, true)
    }

    fun refresh(text: String?, subText: String?)
    {
        // TextUtils.equals counts two nulls as equal, so a second refresh(null, null) returns
        // here, and a change to either argument redraws both.
        if (TextUtils.equals(this.text, text) && TextUtils.equals(this.subText, subText))
        {
            return
        }
        this.text = text
        this.subText = subText
        // A non-empty subText selects the paired views inside multiTextContainer; otherwise the
        // single multiLineTextView is used.
        if (!CountDownFormatter.isEmpty(subText))
        {
            refreshByMultiText(text, subText!!)
        } else
        {
            refreshByText(text)
        }
    }

    private fun refreshByText(text: String?)
    {
        findViewById<LinearLayout>(R.id.multiTextContainer).visibility = GONE
        findViewById<KfTextView>(R.id.multiLineTextView).run()
        {
            // Only MAX_NO_LIMIT changes maxLines here; with MAX_TWO_LINE the view keeps whatever
            // maxLines it already has.
            if (textLineAutoAdjust == MAX_NO_LIMIT)
            {
                findViewById<KfTextView>(R.id.multiLineTextView).maxLines = Integer.MAX_VALUE
            }

            if (!CountDownFormatter.isEmpty(text))
            {
                // Inside run, this.text is the view's text, not the cached field of the same name.
                this.text = CountDownFormatter.highLight(text ?: "", HIGH_LIGHT_TEXT_COLOR)
                visibility = VISIBLE
            } else
            {
                visibility = GONE
            }
        }
    }

    private fun refreshByMultiText(text: String?, subText: String)
    {
        findViewById<KfTextView>(R.id.multiLineTextView).visibility = GONE
        findViewById<KfTextView>(R.id.textView).run {
            if (!CountDownFormatter.isEmpty(text))
            {
                this.text = CountDownFormatter.highLight(text ?: "", HIGH_LIGHT_TEXT_COLOR)
                this.visibility = VISIBLE
            } else
            {
                this.visibility = GONE
            }
        }
        findViewById<KfTextView>(R.id.subTextView).run {
            if (!CountDownFormatter.isEmpty(subText))
            {
                this.visibility = VISIBLE
                this.text = subText
            } else
            {
                this.visibility = GONE
            }
        }
        findViewById<LinearLayout>(R.id.multiTextContainer).visibility = VISIBLE
    }

    companion object
    {
        // Colour string handed to highLight for the main text in both display modes.
        private const val HIGH_LIGHT_TEXT_COLOR = "#46648C"
        const val MAX_TWO_LINE = 0
        const val MAX_NO_LIMIT = 1
    }
}
