package com.didi.sdk.business.core.home.component.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.home.model.HomePageInfo

/**
 * The home header: title, sub title and the driver's level; a tap opens the header's page.
 */
class HomeHeaderContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val subTitleView = TextView(context)
    private val levelView = TextView(context)
    private var info: HomePageInfo.HeaderInfo? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(titleView)
        addView(subTitleView)
        addView(levelView)
        setOnClickListener {
            info?.jumpUrl?.takeIf { it.isNotEmpty() }?.let { H5Navigator.getInstance().open(context, it) }
        }
    }

    fun bind(headerInfo: HomePageInfo.HeaderInfo) {
        info = headerInfo
        titleView.text = headerInfo.title
        subTitleView.text = headerInfo.subTitle
        levelView.text = headerInfo.levelText
        levelView.visibility = if (headerInfo.levelText.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Partial update: "t" title, "st" sub title, "l" level text; other keys are ignored.
     */
    fun bindPartial(payloads: Map<String, Any?>) {
        val current = info ?: HomePageInfo.HeaderInfo()
        val next = current.copy(
            title = (payloads["t"] as? String) ?: current.title,
            subTitle = (payloads["st"] as? String) ?: current.subTitle,
            levelText = (payloads["l"] as? String) ?: current.levelText
        )
        bind(next)
    }
}
