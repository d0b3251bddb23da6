/*
 * Shows a list with one header row for an RpcPoi followed by one row per PoiAddress, and keeps at
 * most one entry marked selected. Callers pass data through setData, select a row by tapping it or
 * by calling setSelectedByPosition, and receive the tapped poi through OnItemClickListener.
 * calculateItemHeight measures header or item rows, inflating a new holder when needed.
 */
package com.sdk.address.address.confirm.destination.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.poibase.model.RpcPoi

class DestinationGuideRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These are mutable vars, so changing them changes how getItemViewType and
         * onCreateViewHolder classify rows.
         */
        var HEAD_HOLDER_TYPE = 1
        var ITEM_HOLDER_TYPE = 2
        var HEAD_HOLDER_POSITION = 0
    }

    private var headData: RpcPoi? = null
    private var itemData: ArrayList<PoiAddress>? = null
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Only stores the references and posts no change notification, so rows already on screen keep
     * their old content until the adapter is notified.
     */
    fun setData(headData: RpcPoi?, recommendData: ArrayList<PoiAddress>?) {
        this.headData = headData
        this.itemData = recommendData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (ITEM_HOLDER_TYPE == viewType) {
            DestinationItemViewHolder(parent)
        } else {
            DestinationHeadViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DestinationItemViewHolder){
            // Adapter position 0 is the header, so list index is position minus one; position 3
            // reads itemData[2].
            val item = itemData?.get(position - 1)
            holder.setItem(item)
            holder.setOnItemClickListener {
                onItemClickListener?.onItemClick(item?.poi)

                itemData?.let {
                    // A tap clears every other selected entry and selects the tapped one,
                    // refreshing rows at i + 1. Tapping position 2 selects index 1 and calls
                    // notifyItemChanged(2).
                    if (it.size > position - 1) {
                        for (i in it.indices) {
                            if (i != position - 1) {
                                if (it[i].selected) {
                                    it[i].selected = false
                                    notifyItemChanged(i + 1)
                                }
                                continue
                            }
                            it[i].selected = true
                            notifyItemChanged(i + 1)
                        }
                    }
                }
            }
        }else{
            val head = holder as DestinationHeadViewHolder
            head.setItem(headData)
        }
    }

    override fun getItemCount(): Int {
        // A null list still yields one row for the header; three addresses give four rows.
        return itemData?.let{
            it.size + 1
        } ?: 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            HEAD_HOLDER_TYPE
        } else {
            ITEM_HOLDER_TYPE
        }
    }

    /**
     * Takes a list index, not an adapter position, so index 0 refreshes adapter row 1. An index at
     * or beyond the list size, or a null list, changes nothing.
     */
    fun setSelectedByPosition(position: Int) {
        itemData?.let {
            if (position < it.size) {
                for (i in it.indices) {
                    if (i != position) {
                        if (it[i].selected) {
                            it[i].selected = false
                            notifyItemChanged(i + 1)
                        }
                        continue
                    }
                    it[i].selected = true
                    notifyItemChanged(i + 1)
                }
            }
        }
    }

    fun calculateItemHeight(recyclerView: RecyclerView, viewType: Int): Int {
        var itemHeightHead = 0
        var itemHeightItem = 0
        if (viewType == HEAD_HOLDER_TYPE) {
            // Uses the header on screen when it is laid out; a missing holder or a zero height
            // falls through to measuring a new view.
            itemHeightHead = recyclerView.findViewHolderForAdapterPosition(HEAD_HOLDER_POSITION)?.itemView?.measuredHeight ?: 0

            //找不到对应的view，新建一个view，计算他的高度
            if (itemHeightHead == 0) {
                val viewHolder = onCreateViewHolder(recyclerView, HEAD_HOLDER_TYPE)
                val itemView = viewHolder.itemView
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                itemHeightHead = itemView.measuredHeight
            }
            return itemHeightHead
        } else {
            // Item rows are always measured from a fresh unbound holder with unspecified specs, so
            // the result is the layout's natural height without any row data.
            val viewHolder = onCreateViewHolder(recyclerView, ITEM_HOLDER_TYPE)
            val itemView = viewHolder.itemView
            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            itemHeightItem = itemView.measuredHeight
            return itemHeightItem
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(address: RpcPoi?)
    }
}
