package com.peltelin.driver.home.component.mainview.widgets.header

import com.peltelin.driver.home.model.NIndexMenuResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the refreshed menu data through Casper with the page url.
 * 使用页面地址通过 Casper 渲染刷新后的菜单数据。
 */
internal class HomeJinGangViewRefreshInlinedLetLambda1(
    private val pageUrl: String,
    private val cardView: HomeJinGangView,
    private val data: List<NIndexMenuResponse.Data.QuickLink>,
) : suspend CoroutineScope.() -> Unit {

    /**
     * The receiver scope is ignored; rendering depends only on the captured card view, menu links
     * and page url.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        cardView.renderCasperJinGangView(data, pageUrl)
    }
}
