/*
 * Shows a home-list item as a vertical carousel of banners. Both full binds (type 11 only) and
 * partial binds (payload key "dt") pass a BannerInfo to refresh. When BannerUtil reports a data
 * change and the banner content differs from the held list, refresh tracks a view of each banner.
 * It then rebuilds the carousel only if the new list differs from mBannerList, setting its color,
 * data and a click handler that opens H5 or applet links.
 */
package com.didi.sdk.business.core.home.component.viewholder.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.AppletNavigator
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.api.LocationServiceHost
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.data
import com.didi.sdk.business.core.home.api.type
import com.didi.sdk.business.core.home.component.widgets.horse_race_lamp.VerticalCarouselView
import com.didi.sdk.business.core.home.model.HomePageInfo
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.util.BannerUtil
import com.didi.sdk.business.core.home.util.ClickTrackUtil
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.tools.utils.DoubleClickUtil

import java.util.Objects

class HomeHorseRaceLampViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView) {

    private val verticalMarquee = itemView.findViewById<VerticalCarouselView>(R.id.carouselView)
    /**
     * Last banner list given to the carousel; refresh compares against it and replaces its
     * contents in place rather than swapping the reference.
     */
    private var mBannerList = mutableListOf<HomeRewardInfo.Data.Banner>()

    override fun bindPartial(payloads: MutableMap<String, Any?>, position: Int) {
        // Nothing happens unless the payload holds a non-null "dt" entry.
        payloads["dt"]?.let { refresh(it as HomePageInfo.BannerInfo) }
    }

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        // On a type mismatch, debug builds throw and other builds only log, leaving the holder's
        // current content on screen.
        if (itemData.type == 11) {
            refresh(itemData.data as HomePageInfo.BannerInfo)
        } else {
            val msg = "The type(${itemData.type}) mismatch, expect type is 11"
            if (AppInfo.getInstance().isDebug()) {
                throw IllegalStateException(msg)
            }
            Logger2.getInstance().log(msg)
        }
    }

    private fun refresh(bannerInfo: HomePageInfo.BannerInfo) {
        // A null banners list leaves the carousel as it was.
        bannerInfo.banners?.let { data ->
            data.run {
                // 记录上一次数据变化条件后的广告数据
                if (BannerUtil.isBannerDataChanged() && !compareBannerOnlyContent(
                        mBannerList,
                        bannerInfo.banners as ArrayList<HomeRewardInfo.Data.Banner>
                    )
                ) {
                    bannerInfo.banners?.let { ls ->
                        for (temp in ls) {
                            // View tracking sends each banner's log data and title, plus the
                            // current city id and last known location.
                            HomeTrackUtil.trackBanner(
                                temp.logData,
                                temp.title,
                                ConfigCenter.getInstance().getCityId(),
                                LocationServiceHost.getInstance().getLastLocation()
                            )
                        }
                    }
                }
                // Equal lists skip the rebuild, so the carousel data and click listener are not
                // reset on repeated binds.
                if (Objects.equals(mBannerList, bannerInfo.banners)) return
                mBannerList.clear()
                // Here this is the non-null banners list taken from bannerInfo.
                mBannerList.addAll(this)
                verticalMarquee.setColor(bannerInfo.color)
                verticalMarquee.setData(mBannerList)
                // The click listener is set again on every rebuild and reads the clicked banner
                // passed in as it.
                verticalMarquee.setOnItemClickListener {
                    if (!DoubleClickUtil.isDoubleClick()) {
                        // 首页banner点击埋点
                        HomeTrackUtil.trackBanner(it.logData, it.title)
                        ClickTrackUtil.track(it.clickTracks)
                        // Any other jumpUrlType is still tracked but opens nothing.
                        when (it.jumpUrlType) {
                            "h5" -> H5Navigator.getInstance().open(
                                itemView.context,
                                it.jumpUrl
                            )
                            "applets" -> {
                                // 走小程序链接
                                AppletNavigator.getInstance().open(it.jumpUrl)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when both lists are non-null, non-empty and the same size, and every index
     * matches on activityId, jumpUrl, jumpUrlType, content and title. Order matters: [A, B]
     * against [B, A] gives false. Two empty lists also give false, so view tracking still runs in
     * that case.
     */
    private fun compareBannerOnlyContent(
        oldList: List<HomeRewardInfo.Data.Banner>?,
        newList: ArrayList<HomeRewardInfo.Data.Banner>?
    ): Boolean {
        if (oldList?.size != newList?.size) {
            return false
        }

        if (oldList == null || newList == null || oldList.size <= 0) {
            return false
        }

        var isSame = true
        for (i in 0 until oldList.size) {// 比较banner元素顺序以及是否相等
            if (oldList[i] is HomeRewardInfo.Data.Banner) {
                val oldItem = oldList[i]
                val newItem = newList[i]
                isSame = oldItem.activityId == newItem.activityId
                        && oldItem.jumpUrl == newItem.jumpUrl
                        && oldItem.jumpUrlType == newItem.jumpUrlType
                        && oldItem.content == newItem.content
                        && oldItem.title == newItem.title
                if (!isSame) {
                    break
                }
            } else {
                isSame = false
                break
            }
        }
        return isSame
    }

    companion object {

        private val LAYOUT_ID = R.layout.hh_home_layout_horse_race_lamp

        /**
         * The view is inflated with root for layout parameters but is not attached to it.
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeHorseRaceLampViewHolder {
            val itemView: View =
                layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeHorseRaceLampViewHolder(itemView)
        }
    }
}
