package com.didi.casper.core.fragment

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** The card page's title bar, set by the card through bridges. */
class CANavigationBar(context: Context) : FrameLayout(context) {
    val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    val separatorView = View(context).apply { setBackgroundColor(Color.LTGRAY) }

    init {
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(separatorView, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
    }

    fun setSeparatorSingleLineHidden(hidden: Boolean) {
        separatorView.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun setTitleOptions(options: Map<String, Any?>?) {
        titleView.text = options?.get("title") as? String
        (options?.get("color") as? String)?.let { runCatching { titleView.setTextColor(Color.parseColor(it)) } }
    }

    fun setNavigationBarBackgroundColor(color: String?) {
        setBackgroundColor(color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT)
    }
}
