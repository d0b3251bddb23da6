package com.didi.sdk.business.core.home.component.widgets.protocol

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.home.model.HomePageInfo

/**
 * The platform rules card: a title and one line per rule, a tap on a rule opens its page.
 */
class HomePlatformRulesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(titleView)
    }

    fun bind(servInfo: HomePageInfo.ServInfo) {
        titleView.text = servInfo.title
        removeViews(1, childCount - 1)
        servInfo.rules?.forEach { rule ->
            val line = TextView(context)
            line.text = rule.text
            line.setOnClickListener {
                rule.url?.takeIf { it.isNotEmpty() }?.let { H5Navigator.getInstance().open(context, it) }
            }
            addView(line)
        }
    }
}
