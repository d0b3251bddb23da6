package com.didi.sdk.business.core.sfc.home.view.fragment.order

import com.scwang.smart.refresh.layout.SmartRefreshLayout

// The refresh layout's calls under the names the match order list makes them.

internal fun SmartRefreshLayout.hundredtwentytwokrzqqhoo(): Boolean = isRefreshing

internal fun SmartRefreshLayout.hundredtwentytwotbrzim() {
    autoRefreshAnimationOnly()
}

internal fun SmartRefreshLayout.hundredtwentytwourldfbox() {
    finishRefresh()
}

internal fun SmartRefreshLayout.hundredtwentytwoeshvovil() {
    finishRefreshWithNoMoreData()
}

internal fun SmartRefreshLayout.hundredtwentytwodwvmt(value: Boolean) {
    finishRefresh(value)
}

internal fun SmartRefreshLayout.hundredtwentytwobffaxhlvg() {
    finishLoadMore()
}

internal fun SmartRefreshLayout.hundredtwentytwoymgclwavi() {
    finishLoadMoreWithNoMoreData()
}

internal fun SmartRefreshLayout.hundredtwentytwotycxfpn(value: Boolean) {
    finishLoadMore(value)
}

internal fun SmartRefreshLayout.hundredtwentytwoemcpvzgpa(value: Boolean) {
    setEnableLoadMore(value)
}
