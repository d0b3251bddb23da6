package com.didi.sdk.tools.widgets.recyclerview

import androidx.recyclerview.widget.RecyclerView

/** An adapter over one list of items; each holder binds the item at its position. */
abstract class BaseRecyclerAdapter<T, VH : BaseRecyclerViewHolder<T>> : RecyclerView.Adapter<VH>() {

    private val items = ArrayList<T>()

    /** Replaces the shown items; null shows none. */
    fun setData(data: List<T>?) {
        items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bindItem(getItem(position), position)
    }
}
