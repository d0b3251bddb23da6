/*
 * Fetches the cyborg order list and the hot-map recommendation in parallel and merges whatever
 * came back into the view model's shared detection data. request() gives the work its own
 * coroutine scope, while invoke(scope) attaches the two async calls to the caller's scope. When a
 * push status is already present, the detection status is then marked successful.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.statedetection.data.StateDetectCommonData
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectStatus
import com.didi.sdk.business.core.statedetection.net.StateDetectNet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private const val TAG = "StateDetectViewModel"

/**
 * Holds only the view model; each call writes its stateDetectCommonData and may write its
 * stateDetectStatus.
 */
internal class RequestCyborgOrderCoroutine(private val viewModel: StateDetectViewModel) {

    /** Runs both requests in their own scope. */
    suspend fun request() = coroutineScope { invoke(this) }

    /**
     * Both asyncs start before either await, so the total wait is about the slower request, not
     * the sum.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both requests run concurrently; a failed one leaves its part of the result null.
        val cyBorgOrder = scope.async { runCatching { StateDetectNet().requestCyborgOrder() } }
        val hotMapRecommend = scope.async { runCatching { StateDetectNet().requestHotMapRecommend() } }

        // getOrThrow rethrows the exception that runCatching captured, so this catch logs it and
        // turns the result into null.
        val cyborgOrderDeferred: StateDetectSelectorOrderListResponse? = try { cyBorgOrder.await().getOrThrow() } catch (e: Exception) {
            Logger2.getInstance().e(TAG, "cyBorgOrder:${e}")
            null
        }

        val hotMapRecommendDeferred: StateDetectHotMapRecommendResponse? = try { hotMapRecommend.await().getOrThrow() } catch (e: Exception) {
            Logger2.getInstance().e(TAG, "hotMapRecommend:${e}")
            null
        }

        // A fresh StateDetectCommonData replaces the old value on each run, and a failed side
        // contributes a null list.
        viewModel.stateDetectCommonData.value = StateDetectCommonData().update(cyborgOrderDeferred?.orderList, hotMapRecommendDeferred?.hotMapRecommend)

        Logger2.getInstance().i(TAG, "handlePush _stateDetectCommonData.value:${viewModel.stateDetectCommonData.value}")

        // A null push status leaves the detection status unchanged.
        if (viewModel.pushStatus.value != null) {
            viewModel.stateDetectStatus.value = StateDetectStatus.Status.SUCCESS
        }
    }

}
