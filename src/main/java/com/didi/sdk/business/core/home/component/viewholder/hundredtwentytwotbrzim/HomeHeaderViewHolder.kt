/*
 * Shows the home header row. bind hands HomePageInfo.HeaderInfo of type 0 to a
 * HomeHeaderContainerView, and bindPartial forwards the whole payload map, so the view decides
 * which keys to apply. build creates the view from the parent's context to match the cast on
 * itemView.
 */
package com.didi.sdk.business.core.home.component.viewholder.hundredtwentytwotbrzim

import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.data
import com.didi.sdk.business.core.home.api.type
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderContainerView
import com.didi.sdk.business.core.home.model.HomePageInfo

/**
 * Home header ViewHolder
 */
class HomeHeaderViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView) {

    private val _view: HomeHeaderContainerView = itemView as HomeHeaderContainerView

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        if (itemData.type == 0 && itemData.data is HomePageInfo.HeaderInfo) {
            _view.bind(itemData.data as HomePageInfo.HeaderInfo)
        } else {
            if (AppInfo.get().isDebug) {
                // A mismatched row is skipped; only debug builds throw via error.
                error("The type(${itemData.type}) mismatch, expect type is 0")
            }
        }
    }

    override fun bindPartial(payloads: Map<String, Any>, position: Int) {
        // No type check runs on a partial update; the payload is handed over unfiltered.
        _view.bindPartial(payloads)
    }

    companion object {

        fun build(root: ViewGroup): HomeHeaderViewHolder {
            val ctx = root.context
            val v = HomeHeaderContainerView(ctx)
            return HomeHeaderViewHolder(v)
        }
    }
}
