/*
 * Renders a message card's title either as one multi-line title or as a title and subtitle pair,
 * choosing by whether the subtitle is non-empty. refresh stores the last pair and returns early
 * when neither value changed, then calls one of two private renderers. Each renderer hides the
 * views of the other mode, so only one mode is visible at a time. Titles are set as plain text,
 * with no highlighting. setMaxEms is separate from refresh and sets the width limits on all three
 * title views, letting extra arguments override the first for individual views.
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

class MsgCardTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)
{
    /**
     * Cached inputs of the last refresh that got past the equality check.
     */
    private var title: String? = null
    private var subTitle: String? = null

    init
    {
        LayoutInflater.from(context).inflate(R.layout.layout_home_msg_card_title, this, true)
    }

    fun refresh(title: String?, subTitle: String?)
    {
        // Both values must match to skip, and two nulls count as a match, as TextUtils.equals
        // treats them.
        if (TextUtils.equals(this.title, title) && TextUtils.equals(this.subTitle, subTitle))
        {
            return
        }
        this.title = title
        this.subTitle = subTitle
        // A non-empty subTitle selects titleView plus subTitleView in multiTitleContainer;
        // otherwise only multiLineTitleView is shown.
        if (!CountDownFormatter.isEmpty(subTitle))
        {
            refreshByMultiTitle(title, subTitle!!)
        } else
        {
            refreshByTitle(title)
        }
    }

    private fun refreshByTitle(title: String?)
    {
        // The container is hidden first, so no subtitle stays on screen after a switch back to
        // single-title mode.
        findViewById<LinearLayout>(R.id.multiTitleContainer).visibility = GONE
        findViewById<KfTextView>(R.id.multiLineTitleView).run {
            if (!CountDownFormatter.isEmpty(title))
            {
                this.text = title ?: ""
                this.visibility = VISIBLE
            } else
            {
                this.visibility = GONE
            }
        }

    }

    private fun refreshByMultiTitle(title: String?, subTitle: String)
    {
        findViewById<KfTextView>(R.id.multiLineTitleView).visibility = GONE
        findViewById<KfTextView>(R.id.titleView).run {
            if (!CountDownFormatter.isEmpty(title))
            {
                this.text = title ?: ""
                this.visibility = VISIBLE
            } else
            {
                this.visibility = GONE
            }
        }
        findViewById<KfTextView>(R.id.subTitleView).run {
            if (!CountDownFormatter.isEmpty(subTitle))
            {
                this.visibility = VISIBLE
                this.text = subTitle
            } else
            {
                this.visibility = GONE
            }
        }
        // The container is made visible only after both child views have had their visibility
        // decided.
        findViewById<LinearLayout>(R.id.multiTitleContainer).visibility = VISIBLE
    }

    /**
     *@param maxEms 变长参数
     * maxEms[0] = 包含了KfTextView:id=multiLineTitleView、KfTextView:id=titleView、KfTextView:id=subTitleView
     * maxEms[1] = 包含了KfTextView:id=titleView
     * maxEms[2] = 包含了KfTextView:id=subTitleView
     * ps: 1、2的priority大于0
     * 比如maxEms[1] = 5，对于maxEms[0]的属性，那么KfTextView:id=titleView, maxEms=5生效
     **/
    fun  setMaxEms(vararg maxEms : Int) {
        // maxEms[0] is read with no size check, so calling setMaxEms with no arguments throws
        // ArrayIndexOutOfBoundsException. A view that is not found is skipped because of the safe
        // call.
        findViewById<KfTextView>(R.id.multiLineTitleView)?.apply {
            this.maxEms = maxEms[ 0]
        }
        findViewById<KfTextView>(R.id.titleView)?.apply {
            // For example, setMaxEms(8, 5) gives multiLineTitleView 8 and titleView 5, while
            // subTitleView falls back to 8 because the array size is 2.
            this.maxEms = if (maxEms.size > 1) maxEms[1] else maxEms[0]
        }
        findViewById<KfTextView>(R.id.subTitleView)?.apply {
            this.maxEms = if (maxEms.size > 2) maxEms[2] else maxEms[0]
        }
    }
}
