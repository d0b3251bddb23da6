package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemSelectorOrderBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * One row inside the order card (an order: from → to, price) or the hot-map card (an area: name,
 * description; a click hands its navigation target and position to onNavigate).
 */
class SelectorOrderViewBinder<T : Any>(
    private val mContext: Context,
    private val onNavigate: ((MapServiceProvider.NavInfo?, Int) -> Unit)? = null
) : ItemViewBinder<T, SelectorOrderViewBinder.ViewHolder>() {

    class ViewHolder(val binding: HhStateDetectionItemSelectorOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(HhStateDetectionItemSelectorOrderBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: T) {
        val binding = holder.binding
        when (item) {
            is StateDetectSelectorOrderListResponse.SelectorOrder -> {
                binding.tvName.text = "${item.fromName.orEmpty()} → ${item.toName.orEmpty()}"
                binding.tvDesc.text = item.price
                binding.divider.visibility = if (item.showDivider) View.VISIBLE else View.GONE
                binding.root.setOnClickListener(null)
            }
            is StateDetectHotMapRecommendResponse.RecommendData.RecommendItem -> {
                binding.tvName.text = item.name
                binding.tvDesc.text = item.desc
                binding.divider.visibility = if (item.showDivider) View.VISIBLE else View.GONE
                binding.root.setOnClickListener {
                    onNavigate?.invoke(item.toNavInfo(), getPosition(holder))
                }
            }
        }
    }
}
