package com.didi.sdk.tools.widgets.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that looks its views up once (findViews, on its first bind: a subclass's own fields are
 * set up by then) and binds one item.
 */
open class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var viewsFound = false

    open fun findViews(itemView: View) {
    }

    open fun bind(itemData: T?, position: Int) {
    }

    fun setItemEnabled(enabled: Boolean) {
        itemView.isEnabled = enabled
    }

    internal fun bindItem(itemData: T?, position: Int) {
        if (!viewsFound) {
            viewsFound = true
            findViews(itemView)
        }
        bind(itemData, position)
    }
}
