package com.didi.sdk.business.core.home.component.widgets.jingang

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.home.model.HomePageInfo

/**
 * The JinGang row of the home header: one entry per item, a tap opens the item's page.
 */
class HomeJinGangView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var items: List<HomePageInfo.JinGangInfo.Item>? = null

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /** Draws the entries again only when the list changed; null or empty hides the row. */
    fun bind(list: List<HomePageInfo.JinGangInfo.Item>?, position: Int) {
        if (list == items && childCount > 0) return
        items = list
        removeAllViews()
        if (list.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        for (item in list) {
            val entry = TextView(context)
            entry.text = item.title
            entry.gravity = Gravity.CENTER
            entry.setOnClickListener {
                item.jumpUrl?.takeIf { it.isNotEmpty() }?.let { url -> H5Navigator.getInstance().open(context, url) }
            }
            addView(entry, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
