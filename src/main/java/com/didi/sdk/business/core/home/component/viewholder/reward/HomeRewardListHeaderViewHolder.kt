/*
 * Renders the header row of a home reward list: a title, plus an "all" text that shows a trailing
 * arrow icon only when the head has a non-empty jump URL. bind accepts only item type 7; any other
 * type throws in debug builds and only logs a warning otherwise. refresh keeps the last head it
 * drew, so binding an equal head again skips every view update. A click on the "all" text reads
 * that kept head, adds fr=1 to its URL, opens the result as an H5 page and records a tracking
 * event.
 */
package com.didi.sdk.business.core.home.component.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.data
import com.didi.sdk.business.core.home.api.type
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.business.core.home.util.UrlBuilder
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView

class HomeRewardListHeaderViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView), View.OnClickListener {
    private val mTitleTv: KfTextView = itemView.findViewById(R.id.tv_title)

    private val mAllTv: KfTextView
    /**
     * Last head drawn by refresh; while it is null, a click does nothing.
     */
    private var _data: HomeRewardInfo.Data.Head? = null

    init {
        mAllTv = itemView.findViewById(R.id.tv_all)
        mAllTv.setOnClickListener(this)
    }

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        if (itemData.type == 7) {
            refresh(itemData.data as HomeRewardInfo.Data.Head)
        } else {
            val warn = "The type(${itemData.type}) mismatch, expect type is 7"

            if (AppInfo.get().isDebug) {
                throw IllegalStateException(warn)
            } else {
                Logger2.get().warn(warn)
            }
        }
    }

    private fun refresh(data: HomeRewardInfo.Data.Head) {
        // This uses the head's equals, so an equal head bound again leaves the views as they are.
        if (data == _data) {
            return
        }
        _data = data

        mTitleTv.text = data.title
        mAllTv.text = data.jumpText ?: ""
        val jumpUrl = data.jumpUrl
        if (jumpUrl == null || StringUtils.isEmpty(jumpUrl)) {
            // Zero resource ids clear any arrow set for an earlier head, so it does not remain
            // when there is no URL.
            mAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            if (AppInfo.get().isFunOrder()) {
                mAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hh_home_ic_fun_order_reward_more, 0)
            } else {
                mAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hh_home_ic_home_reward_more, 0)
            }
        }
    }

    override fun onClick(v: View) {
        val jumpUrl = _data?.jumpUrl
        if (jumpUrl != null) {
            val urlBuilder = UrlBuilder(jumpUrl)
            urlBuilder.addParam("fr", "1")
            H5Navigator.get().open(itemView.context, urlBuilder.build())
            HomeTrackUtil.trackRewardClick()
        }
    }

    companion object {

        private val LAYOUT_ID = R.layout.hh_home_layout_reward_list_header
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardListHeaderViewHolder {
            // Passing false for attachToRoot returns the inflated row without adding it to root.
            val itemView = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeRewardListHeaderViewHolder(itemView)
        }
    }

}
