package com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse

/**
 * The hot map recommend panel: titles, the news broadcast and one card per recommended hot
 * area; a card's navigate button goes to [OnRecommendListListener.onNaviClick].
 */
class RecommendListAdapter(private val listener: OnRecommendListListener?) : RecyclerView.Adapter<BaseViewHolder>() {

    interface OnRecommendListListener {
        fun onNaviClick(navInfo: MapServiceProvider.NavInfo, extra: Any?)
    }

    lateinit var mInflater: LayoutInflater

    private val items = ArrayList<KFPanelInfo.IMultiItemType>()

    fun setItems(list: List<KFPanelInfo.IMultiItemType>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /** The panel rows of a recommend answer: broadcast, title, then the cards. */
    fun setData(data: RecommendListResponse.Data?) {
        val rows = ArrayList<KFPanelInfo.IMultiItemType>()
        data?.broadcast?.let { rows.add(KFPanelInfo.Item(KFPanelInfo.TYPE_BROADCAST, it)) }
        if (!data?.list.isNullOrEmpty()) {
            rows.add(KFPanelInfo.Item(KFPanelInfo.TYPE_TITLE, data?.title))
            data?.list?.forEach { rows.add(KFPanelInfo.Item(KFPanelInfo.TYPE_RECOMMEND_CARD, it)) }
        }
        setItems(rows)
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (!this::mInflater.isInitialized) {
            mInflater = LayoutInflater.from(parent.context)
        }
        return when (viewType) {
            KFPanelInfo.TYPE_TITLE ->
                RecommendTitleViewHolder(mInflater.inflate(R.layout.hh_hotmap_item_recommend_title, parent, false))
            KFPanelInfo.TYPE_REWARD_TITLE ->
                RewardRecommendTitleViewHolder(mInflater.inflate(R.layout.hh_hotmap_item_reward_recommend_title, parent, false))
            KFPanelInfo.TYPE_BROADCAST ->
                BroadcastViewHolder(mInflater.inflate(R.layout.hh_hotmap_item_broadcast, parent, false))
            KFPanelInfo.TYPE_RECOMMEND_CARD ->
                RecommendCardViewHolder(mInflater.inflate(R.layout.hh_hotmap_item_recommend_card, parent, false), listener)
            else -> throw IllegalStateException("Unknown hot map row type $viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
