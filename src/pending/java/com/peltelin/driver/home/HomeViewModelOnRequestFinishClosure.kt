/*
 * Applies a finished home-page response to the view model, one section for each flag that hasFlag
 * finds in the response's flags. The hot map, location and title sections share one
 * HomePageInfo.Builder, seeded from the view model's page data. The reward and state data are
 * written straight to view-model fields. Last, the code computes menu visibility and, unless more
 * pages remain, publishes the menu, the loading state and the flags.
 */
package com.peltelin.driver.home

import android.os.SystemClock
import com.didi.sdk.tools.utils.HandlerUtil
import com.didichuxing.apollo.sdk.Apollo
import com.peltelin.driver.home.model.HomePageInfo

internal class HomeViewModelOnRequestFinishClosure(
    private val viewModel: HomeViewModel,
    private val homePageInfo: HomePageInfo
) : () -> Unit {
    override fun invoke() {
        val flags = homePageInfo.flags
        // Whichever branch needs the builder first creates it, so each call creates at most one
        // Builder and later branches add to it.
        var builder: HomePageInfo.Builder? = null
        if (HomeRefreshFlags.hasFlag(flags, 32)) {
            builder = HomePageInfo.Builder.create(viewModel.pageData)
            viewModel.pageBuilder = builder
            builder.hotMapInfo = homePageInfo.hotMapInfo
            val runnable = viewModel.popRunnable
            val info = homePageInfo.hotMapInfo
            // without a configured delay, fall back to three minutes
            HandlerUtil.postDelayed(runnable, if (info != null) info.timeoutMillis else 180000L)
        }
        if (HomeRefreshFlags.hasFlag(flags, 512)) {
            if (builder == null) {
                builder = HomePageInfo.Builder.create(viewModel.pageData)
                viewModel.pageBuilder = builder
            }
            builder.locInfo = homePageInfo.locNetResponse
            val runnable = viewModel.locRunnable
            val locInfo = homePageInfo.locNetResponse
            // Schedules the location runnable after the response's refresh interval, with the same
            // 180000 ms fallback when there is no location response.
            HandlerUtil.postDelayed(runnable, if (locInfo != null) locInfo.refreshIntervalMillis else 180000L)
        }
        var isPagedLoad = false
        if (HomeRefreshFlags.hasFlag(flags, 2) || HomeRefreshFlags.hasFlag(flags, 4)) {
            // Extras count as visible whenever a list is present, even an empty one.
            viewModel.extraVisible = homePageInfo.extraList != null
            if (builder == null) {
                builder = HomePageInfo.Builder.create(viewModel.pageData)
                viewModel.pageBuilder = builder
            }
            builder.title = homePageInfo.title
            builder.extras = homePageInfo.extraList
            viewModel.pageTitle.value = homePageInfo.title
            HomeRefreshFlags.setLoaded(true)
            isPagedLoad = homePageInfo.hasMore()
        }
        if (HomeRefreshFlags.hasFlag(flags, 8)) {
            val stateInfo = homePageInfo.stateInfo
            stateInfo?.attach(viewModel.stateCallback)
            viewModel.stateInfo = stateInfo
            // This branch runs after the title branch, so when flag 8 is set together with 2 or 4,
            // the extras end up hidden.
            viewModel.extraVisible = false

            // reward data is only kept while the toggle allows it; shown cards get their display time
            var rewardCards = homePageInfo.rewardCards
            if (rewardCards != null) {
                // Each reward field checks the toggle on its own. When the toggle is off, the
                // field is stored as null, and cards are stamped only if they are kept.
                if (!Apollo.getToggle(HomeViewModel.rewardToggleName()).allow()) {
                    rewardCards = null
                }
                if (rewardCards != null) {
                    for (card in rewardCards) {
                        card.shownAt = SystemClock.elapsedRealtime()
                    }
                }
            }
            viewModel.rewardCards = rewardCards

            viewModel.rewardInfo = homePageInfo.rewardInfo

            var rewardGroup = homePageInfo.rewardGroup
            if (rewardGroup != null) {
                if (!Apollo.getToggle(HomeViewModel.rewardToggleName()).allow()) {
                    rewardGroup = null
                }
                if (rewardGroup != null) {
                    val cards = rewardGroup.cards
                    if (cards != null) {
                        for (card in cards) {
                            card.shownAt = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
            viewModel.rewardGroup = rewardGroup

            var rewardGroups = homePageInfo.rewardGroups
            if (rewardGroups != null) {
                if (!Apollo.getToggle(HomeViewModel.rewardToggleName()).allow()) {
                    rewardGroups = null
                }
                if (rewardGroups != null) {
                    // Stamps every card of each group that has a non-null card list; groups
                    // without cards stay unchanged.
                    rewardGroups.map { group ->
                        group.cards?.forEach { card ->
                            card.shownAt = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
            viewModel.rewardGroups = rewardGroups
        }
        if (HomeRefreshFlags.hasFlag(flags, 64)) {
            viewModel.bannerInfo = homePageInfo.bannerInfo
        }
        // Makes sure a builder exists even when no flagged section needed one, because showMenu is
        // always set below.
        if (builder == null) {
            builder = HomePageInfo.Builder.create(viewModel.pageData)
            viewModel.pageBuilder = builder
        }
        val currentState = viewModel.stateInfo
        // With a null state and an empty menuList, showMenu is false. A state with hasMenu gives
        // true whatever the menus are.
        builder.showMenu = if (currentState == null || !currentState.hasMenu) {
            val menus = builder.menuList
            menus != null && menus.isNotEmpty()
        } else {
            true
        }
        // When more pages remain, loading stays true and the method returns before it publishes
        // the menus or saves the flags, so viewModel.flags keeps its previous value.
        if (isPagedLoad) {
            viewModel.loadingLive.value = true
            return
        }
        val menuItems = viewModel.menuItems
        viewModel.menuLive.value = menuItems
        viewModel.loadingLive.value = false
        viewModel.flags = flags
    }
}
