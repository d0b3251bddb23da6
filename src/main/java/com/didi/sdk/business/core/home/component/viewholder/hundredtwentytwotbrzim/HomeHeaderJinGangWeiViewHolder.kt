/*
 * Binds a home list row to a HomeJinGangView when the row has type 16 and carries
 * HomePageInfo.JinGangInfo, passing its item list and the adapter position. The companion build
 * creates that view from the parent's context, which keeps the itemView cast valid. bindPartial
 * reuses the same view bind for a replacement list.
 */
package com.didi.sdk.business.core.home.component.viewholder.hundredtwentytwotbrzim

import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.data
import com.didi.sdk.business.core.home.api.type
import com.didi.sdk.business.core.home.component.widgets.jingang.HomeJinGangView
import com.didi.sdk.business.core.home.model.HomePageInfo

class HomeHeaderJinGangWeiViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView) {

    private val _view: HomeJinGangView = itemView as HomeJinGangView

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        if (itemData.type == 16 && itemData.data is HomePageInfo.JinGangInfo) {
            _view.bind((itemData.data as HomePageInfo.JinGangInfo).items, position)
        } else {
            if (AppInfo.get().isDebug) {
                // On a type or data mismatch nothing is bound and the view keeps its earlier
                // content; only debug builds throw IllegalStateException through error.
                error("The type(${itemData.type}) mismatch, expect type is 16")
            }
        }
    }

    override fun bindPartial(payloads: Map<String, Any>, position: Int) {
        // A partial update under key "r" carries a new item list for the view
        if (payloads.containsKey("r")) {
            // The as? cast gives null when the payload is not a List, and that null is passed on
            // to bind.
            _view.bind(payloads["r"] as? List<HomePageInfo.JinGangInfo.Item>, position)
        }
    }

    companion object {

        fun build(root: ViewGroup): HomeHeaderJinGangWeiViewHolder {
            val ctx = root.context
            val v = HomeJinGangView(ctx)
            return HomeHeaderJinGangWeiViewHolder(v)
        }
    }
}
