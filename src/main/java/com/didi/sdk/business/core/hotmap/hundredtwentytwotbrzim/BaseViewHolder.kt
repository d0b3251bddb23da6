package com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse

/** A row of the hot map recommend panel. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: KFPanelInfo.IMultiItemType)

    /** One text per label; no labels hides the row. */
    protected fun bindLabels(container: LinearLayout, labels: List<RecommendListResponse.Label>?) {
        container.removeAllViews()
        if (labels.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        for (label in labels) {
            val tv = TextView(container.context)
            tv.text = label.text
            label.color?.let { c -> runCatching { Color.parseColor(c) }.getOrNull()?.let { tv.setTextColor(it) } }
            tv.setPadding(0, 0, 16, 0)
            container.addView(tv)
        }
    }

    /** Shows the guide text next to the tapped icon. */
    protected fun showGuideTips(text: String?, anchor: View) {
        if (text.isNullOrEmpty()) return
        anchor.contentDescription = text
        Toast.makeText(anchor.context, text, Toast.LENGTH_SHORT).show()
    }
}
