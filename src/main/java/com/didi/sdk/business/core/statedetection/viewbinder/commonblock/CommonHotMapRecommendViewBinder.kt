/*
 * Renders one hot-map recommendation card in a multitype list: it shows an icon and title, opens
 * the hot map when the card is clicked, and fills a nested RecyclerView with the recommendation
 * entries. The binder owns a single inner adapter and item list, and every card it binds reuses
 * them. Each bind re-registers the entry binder, replaces the list contents and refreshes the
 * adapter. Entry clicks pass their NavInfo and position to the constructor callback.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.api.HotMapApi
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTracker
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class CommonHotMapRecommendViewBinder(
    private val mContext: Context,
    private val callback: (MapServiceProvider.NavInfo?, Int) -> Unit
) : ItemViewBinder<StateDetectHotMapRecommendResponse.RecommendData, CommonHotMapRecommendViewBinder.ViewHolder>() {

    private val multiTypeAdapter = MultiTypeAdapter()
    private val items = arrayListOf<Any>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectHotMapRecommendResponse.RecommendData) {
        // Null or empty recommendItems return before anything is tracked or set, so a recycled
        // holder keeps whatever an earlier bind put in it.
        val subList = item.recommendItems ?: return
        if (subList.isEmpty()) {
            return
        }
        StateDetectTracker.exposeHotMap()
        // A new SelectorOrderViewBinder is registered on every bind, and its entry clicks are
        // forwarded unchanged to the constructor callback.
        multiTypeAdapter.register(
            StateDetectHotMapRecommendResponse.RecommendData.RecommendItem::class.java,
            SelectorOrderViewBinder(mContext) { info, pos -> callback.invoke(info, pos) }
        )
        holder.binding.apply {
            ivHeadIcon.loadImage(item.iconUrl)
            tvTitle.text = item.title
            cardLayout.setOnClickListener {
                StateDetectTracker.trackClick()
                HotMapApi.instance().openHotMap(mContext)
            }
            recyclerView.layoutManager = KfLinearLayoutManager(mContext)
            recyclerView.isFocusableInTouchMode = false
            recyclerView.adapter = multiTypeAdapter
            // Because the list is shared, it is cleared before refilling so it holds only this
            // card's entries; the showDivider flags below are written onto the response objects
            // themselves.
            items.clear()
            // Every entry except the last one shows a divider
            subList.forEachIndexed { index, recommendItem ->
                recommendItem.showDivider = index != subList.lastIndex
            }
            items.addAll(subList)
            multiTypeAdapter.items = items
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach the card's views directly.
     */
    class ViewHolder(val binding: HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
