package com.didi.sdk.business.core.home.model

import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.google.gson.annotations.SerializedName

/**
 * The home page blocks the dIndex answer carries; [toItems] turns them into the rows of
 * the home list (header, JinGang, banner lamp, platform rules).
 */
data class HomePageInfo(
    @SerializedName("header") var headerInfo: HeaderInfo? = null,
    @SerializedName("jin_gang") var jinGangInfo: JinGangInfo? = null,
    @SerializedName("banner") var bannerInfo: BannerInfo? = null,
    @SerializedName("serv_info") var servInfo: ServInfo? = null
) {

    data class HeaderInfo(
        @SerializedName("title") var title: String? = null,
        @SerializedName("sub_title") var subTitle: String? = null,
        @SerializedName("level_text") var levelText: String? = null,
        @SerializedName("jump_url") var jumpUrl: String? = null
    )

    data class JinGangInfo(
        @SerializedName("items") var items: List<Item>? = null
    ) {
        data class Item(
            @SerializedName("title") var title: String? = null,
            @SerializedName("icon") var icon: String? = null,
            @SerializedName("jump_url") var jumpUrl: String? = null
        )
    }

    data class BannerInfo(
        @SerializedName("banners") var banners: List<HomeRewardInfo.Data.Banner>? = null,
        @SerializedName("color") var color: String? = null
    )

    data class ServInfo(
        @SerializedName("title") var title: String? = null,
        @SerializedName("rules") var rules: List<Rule>? = null
    ) {
        data class Rule(
            @SerializedName("text") var text: String? = null,
            @SerializedName("url") var url: String? = null
        )
    }

    /**
     * Rows in page order; a block the answer left out gets no row. Banners of the activity
     * answer fill the lamp when dIndex sent none, and its head gives the reward list header.
     */
    fun toItems(reward: HomeRewardInfo.Data? = null): List<HomeItemViewType.ItemData> {
        val rows = ArrayList<HomeItemViewType.ItemData>()
        headerInfo?.let { rows.add(HHHomeListAdapter.Item(HHHomeListAdapter.TYPE_HEADER, it)) }
        jinGangInfo?.takeIf { !it.items.isNullOrEmpty() }?.let {
            rows.add(HHHomeListAdapter.Item(HHHomeListAdapter.TYPE_JIN_GANG, it))
        }
        val lamp = bannerInfo?.takeIf { !it.banners.isNullOrEmpty() }
            ?: reward?.banners?.takeIf { it.isNotEmpty() }?.let { BannerInfo(ArrayList(it), reward.color) }
        lamp?.let { rows.add(HHHomeListAdapter.Item(HHHomeListAdapter.TYPE_HORSE_RACE_LAMP, it)) }
        servInfo?.let { rows.add(HHHomeListAdapter.Item(HHHomeListAdapter.TYPE_PLATFORM_RULES, it)) }
        reward?.head?.let { rows.add(HHHomeListAdapter.Item(HHHomeListAdapter.TYPE_REWARD_HEADER, it)) }
        return rows
    }
}
