/*
 * Binds one order card in a multitype list: the card's head icon and title, a click that records a
 * tracker event and opens the order selector, and an inner RecyclerView that lists the card's
 * orders. The inner list is driven by one MultiTypeAdapter and one items list that are fields of
 * this binder, so every card it binds shares them. On each bind, the order type is registered with
 * that adapter before the adapter is attached and handed the refreshed items.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.core.statedetection.StateDetectionTracker
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemCommonCyborgOrderCardLayoutBinding
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class CommonCyborgOrderViewBinder(private val mContext: Context) :
    ItemViewBinder<StateDetectSelectorOrderListResponse.Data, CommonCyborgOrderViewBinder.ViewHolder>() {

    /**
     * Held per binder, not per holder, so binding a second card refills the rows that any earlier
     * card's inner list also shows.
     */
    private val multiTypeAdapter = MultiTypeAdapter()
    private val items = ArrayList<Any>()

    class ViewHolder(val binding: HhStateDetectionItemCommonCyborgOrderCardLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = HhStateDetectionItemCommonCyborgOrderCardLayoutBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectSelectorOrderListResponse.Data) {
        val orders = item.orders
        // Returning here sets nothing, so a recycled holder keeps the icon, title and rows from
        // its last bind.
        if (orders.isNullOrEmpty()) {
            return
        }

        // Runs on every bind, so a card scrolled back into view is counted again.
        StateDetectionTracker.OrderCard.onShow()

        // Runs on every bind, registering the same order class again each time.
        multiTypeAdapter.register(
            StateDetectSelectorOrderListResponse.SelectorOrder::class.java,
            SelectorOrderViewBinder(mContext)
        )
        with(holder.binding) {
            ivHeadIcon.loadImage(item.headIcon)
            tvTitle.text = item.title
            cardView.setOnClickListener {
                StateDetectionTracker.OrderCard.onCardClick()
                // The safe cast passes null when the binder was built with a Context that is not
                // an Activity.
                OrderSelectorApi.getInstance().openSelector(mContext as? Activity)
            }

            rvOrders.run {
                layoutManager = KfLinearLayoutManager(mContext)
                isFocusableInTouchMode = false
                adapter = multiTypeAdapter
            }

            // Every order except the last one shows a divider
            orders.forEachIndexed { index, selectorOrder ->
                selectorOrder.showDivider = index != orders.lastIndex
            }
            // For three orders the loop above sets showDivider to true, true, false; the shared
            // list is then cleared and refilled, and the whole inner list is redrawn.
            items.clear()
            items.addAll(orders)
            multiTypeAdapter.items = items
            multiTypeAdapter.notifyDataSetChanged()
        }
    }
}
