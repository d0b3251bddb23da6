package com.didi.sdk.business.core.orderselector.view

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import ordermodel.RequestEnv

/**
 * What one order list request led to; every request gets a start, a cancel or a net error first.
 */
interface OrderListCallback<T> {
    fun onFetchStart(reqEnv: RequestEnv)
    fun onCancelFetch(reqEnv: RequestEnv)
    fun onNetError(reqEnv: RequestEnv)
    fun onDataLoaded(reqEnv: RequestEnv, data: T)
    fun onFetchFailed(reqEnv: RequestEnv)
    fun onDisableInfo(reqEnv: RequestEnv, info: InstantOrderListResponse.DisableInfo)
    fun onSetOnlineStatus(reqEnv: RequestEnv, status: OnlineStateServiceProvider.SetOnlineStatusResponse)
}
