/*
 * Shows the platform rules row by handing HomePageInfo.ServInfo of type 12 to a
 * HomePlatformRulesView. build creates that view from the parent's context so the itemView cast
 * holds. bindPartial is not overridden here, so partial updates use AbsViewHolder's version.
 */
package com.didi.sdk.business.core.home.component.viewholder.protocol

import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.data
import com.didi.sdk.business.core.home.api.type
import com.didi.sdk.business.core.home.component.widgets.protocol.HomePlatformRulesView
import com.didi.sdk.business.core.home.model.HomePageInfo

class HomePlatformRulesViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView) {

    private val _view: HomePlatformRulesView = itemView as HomePlatformRulesView

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        if (itemData.type == 12 && itemData.data is HomePageInfo.ServInfo) {
            _view.bind(itemData.data as HomePageInfo.ServInfo)
        } else {
            if (AppInfo.get().isDebug) {
                // Other data leaves the view unbound; debug builds throw IllegalStateException
                // here.
                error("The type(${itemData.type}) mismatch, expect type is 12")
            }
        }
    }

    companion object {

        fun build(root: ViewGroup): HomePlatformRulesViewHolder {
            val ctx = root.context
            val v = HomePlatformRulesView(ctx)
            return HomePlatformRulesViewHolder(v)
        }
    }
}
