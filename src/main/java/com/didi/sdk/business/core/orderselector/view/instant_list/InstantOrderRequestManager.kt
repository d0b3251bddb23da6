/*
 * Runs the network fetches and order grabs for an instant order list. Each public request method
 * builds a RequestEnv for its scene and operation and passes it through one shared gate. The gate
 * refuses to start when a fetch is already in flight, when a grab is underway or when the network
 * is down. If the gate passes, the method stores the tag that RequestApi returns. One shared
 * FetchDataListener takes every response on the main thread, clears that tag and routes the result
 * to OrderListCallback by errno. The last scene that was requested decides how a pull refresh is
 * routed, and release cancels the pending fetch and the striver.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.constants.ErrorCode
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.core.orderselector.view.OrderListCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.util.NetworkUtils
import orderapi.OrderStriver
import orderapi.RequestApi
import ordermodel.RequestEnv
import ordermodel.TouchEvent

class InstantOrderRequestManager @JvmOverloads constructor(
    private val api: RequestApi = RequestApi(OrderTabType.HH_SELECTOR),
    private val fetchLifecycleOwner: () -> LifecycleOwner?,
    private val fetchTouchEvent: () -> TouchEvent,
    private val fetchSortTYpe: () -> Int,
    private val fetchDataCallback: OrderListCallback<InstantOrderListResponse.OrderInfo>,
    private val grabOrderCallback: OrderStriver.GrabOrderCallback,
) {

    private var mOrderStriver = OrderStriver(grabOrderCallback)
    /**
     * A non-null tag means a fetch is in flight and blocks every new request in shouldCancelFetch.
     * It is cleared by the listener when a response or error arrives, or by release.
     */
    private var mRequestTag: Any? = null
    /**
     * One listener is reused for all fetches, and its reqEnv is overwritten before each one.
     * Because the gate allows only one fetch at a time, the env a response reports is the env of
     * the request that produced it.
     */
    private var mRequestListener = FetchDataListener(fetchDataCallback) {
        mRequestTag = null
    }

    /**
     * Only requestOnTigerByPullRefresh reads this. Each request method except requestOnLoadMore
     * sets it before the gate, so it changes even when the fetch is then refused.
     */
    private var mLatestRequestScene = RequestScene.FIRST_IN

    fun requestOnAutoRefresh() {
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        RequestEnv(RequestScene.REFRESH_AUTO, OperationType.AUTO_REFRESH).let {
            // On refusal, shouldCancelFetch has already told the callback (cancel or net error),
            // so the method only returns.
            if (shouldCancelFetch(it)) {
                return
            } else {
                Logger2.getInstance().info(TAG, "requestOnAutoRefresh2  ${it.getScene()}")
                mRequestListener.reqEnv = it
                // reqEnv is assigned before fetchData so the listener already holds it when a
                // response is posted back.
                mRequestTag = api.fetchData(it.getScene(), fetchSortTYpe.invoke(), mRequestListener)
            }
        }
    }

    fun isStriving(): Boolean {
        return mOrderStriver.isStriving()
    }

    fun getApiName(): String {
        return api.getApiName()
    }

    fun requestOnGrabFailed() {
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        // Same REFRESH_AUTO scene as auto refresh, but a separate operation type and a separate
        // API call.
        RequestEnv(RequestScene.REFRESH_AUTO, OperationType.ORDER_GRAB_FAIL).apply {
            if (shouldCancelFetch(this)) {
                return
            } else {
                Logger2.getInstance().info(TAG, "requestOnGrabFailed2 ${this.getScene()}")
                mRequestListener.reqEnv = this
                val requestTag =
                    api.fetchOnGrabFailed(this.getScene(), fetchSortTYpe.invoke(), mRequestListener)
                this@InstantOrderRequestManager.mRequestTag = requestTag
            }
        }
    }

    fun requestOnFirstIn(securityReportInfo: TouchEvent? = null) {
        mLatestRequestScene = RequestScene.FIRST_IN
        RequestEnv(RequestScene.FIRST_IN, OperationType.FIRST_IN).apply {
            if (shouldCancelFetch(this)) {
                return
            } else {
                Logger2.getInstance().info(TAG, "requestOnFirstIn2  ${this.getScene()}")
                mRequestListener.reqEnv = this
                mRequestTag = api.fetchOnFirstIn(this.getScene(), securityReportInfo, mRequestListener)
            }
        }
    }

    fun requestOnSortTypeChanged(sortType: Int) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.SORT_TYPE_CHANGED).apply {
            if (shouldCancelFetch(this)) {
                return
            } else {
                Logger2.getInstance().info(
                    TAG,
                    "requestOnSortTypeChanged2 $sortType   ~  ${this.getScene()}"
                )
                mRequestListener.reqEnv = this
                // The TouchEvent from the provider is changed in place, and pullType 3 marks a
                // sort-type change.
                val touchEvent = fetchTouchEvent.invoke().apply {
                    pullType = 3
                }
                mRequestTag = api.fetchOnSortTypeChanged(
                    this.getScene(),
                    sortType,
                    touchEvent,
                    mRequestListener
                )
            }
        }
    }

    /**
     * Returns true when the caller must not fetch. The checks run in order: in-flight fetch, then
     * grabbing, then network. Each call fires exactly one of onCancelFetch, onNetError or
     * onFetchStart, and only the last one lets the fetch proceed.
     */
    private fun shouldCancelFetch(reqEnv: RequestEnv): Boolean {
        when {
            mRequestTag != null -> {
                Logger2.getInstance().info(TAG, "cancel fetchData (is fetching data)")
                fetchDataCallback.onCancelFetch(reqEnv)
                return true
            }

            mOrderStriver.isStriving() -> {
                Logger2.getInstance().info(TAG, "cancel fetchData (is striving)")
                fetchDataCallback.onCancelFetch(reqEnv)
                return true
            }

            !NetworkUtils.isNetworkAvailable(ActivityProvider.getInstance().getAppContext()) -> {
                Logger2.getInstance().info(TAG, "cancel fetchData (net err)")
                fetchDataCallback.onNetError(reqEnv)
                return true
            }

            else -> {
                fetchDataCallback.onFetchStart(reqEnv)
                return false
            }
        }
    }

    /**
     * Repeats the first-in fetch if that was the latest scene, and otherwise does a
     * pull-to-refresh. pullType is 1 when the flag is true, else 2. Example: after
     * requestOnSortTypeChanged the scene is REFRESH_MANUAL, so a call with false runs
     * requestOnPullToRefresh with pullType 2.
     */
    fun requestOnTigerByPullRefresh(isTigerByPullRefresh: Boolean = false) {
        when (mLatestRequestScene) {
            RequestScene.FIRST_IN -> {
                requestOnFirstIn(fetchTouchEvent.invoke().apply {
                    pullType = if (isTigerByPullRefresh) 1 else 2
                })
            }
            else -> {
                requestOnPullToRefresh(fetchTouchEvent.invoke().apply {
                    pullType = if (isTigerByPullRefresh) 1 else 2
                })
            }
        }
    }

    fun release() {
        Logger2.getInstance().info(TAG, "release")
        // The pending request is cancelled and the tag is cleared, so a later request passes the
        // gate.
        mRequestTag?.let {
            api.cancelRequest(it)
        }
        mRequestTag = null
        mOrderStriver.release()
    }

    /**
     * Leaves mLatestRequestScene as it is, so load-more never changes how a later pull refresh is
     * routed.
     */
    fun requestOnLoadMore() {
        RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_LOAD_MORE)
            .apply {
                if (shouldCancelFetch(this)) {
                    return
                } else {
                    Logger2.getInstance().info(TAG, "requestOnLoadMore2  ${this.getScene()}")
                    val requestTag = api.fetchOnLoadMore(
                        this.getScene(),
                        fetchSortTYpe.invoke(),
                        fetchTouchEvent.invoke(),
                        mRequestListener.also { it.reqEnv = this }
                    )
                    this@InstantOrderRequestManager.mRequestTag = requestTag
                }
            }
    }

    fun requestOnPullToRefresh(securityReportInfo: TouchEvent? = null) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_REFRESH).apply {
            if (shouldCancelFetch(this)) {
                return
            } else {
                Logger2.getInstance().info(TAG, "requestOnPullToRefresh2  ${this.getScene()}")
                mRequestListener.reqEnv = this
                mRequestTag = api.fetchOnPullToRefresh(
                    this.getScene(),
                    fetchSortTYpe.invoke(),
                    securityReportInfo ?: fetchTouchEvent.invoke().apply { pullType = 1 },
                    mRequestListener
                )
            }
        }
    }

    fun grabOrder(broadOrder: BroadOrder, cheatModel: TouchEvent) {
        Logger2.getInstance().info(TAG, "grabOrder")
        val lifecycleOwner = fetchLifecycleOwner.invoke()
        // The grab runs only when the owner is at least STARTED. A null owner or an earlier state
        // just logs, and this method does not call grabOrderCallback.
        if (lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            mOrderStriver.grabOrder(lifecycleOwner, broadOrder, cheatModel, api, null)
        } else {
            Logger2.getInstance().info(
                TAG,
                "grabOrder fail, lifecycleOwner=$lifecycleOwner currentState=${lifecycleOwner?.lifecycle?.currentState}"
            )
        }

    }

    companion object {
        private const val TAG = "InstantOrderRequestManager -> "
    }

    /**
     * Receives network results and moves them to the main thread before calling resetReqTag and
     * the list callback.
     */
    class FetchDataListener(
        var callback: OrderListCallback<InstantOrderListResponse.OrderInfo>,
        val resetReqTag: () -> Unit
    ) : NetRequestCallback<InstantOrderListResponse> {

        /**
         * Must be set before any response arrives; reading it unset throws
         * UninitializedPropertyAccessException.
         */
        lateinit var reqEnv: RequestEnv
        override fun onReceiveResponse(id: String?, result: InstantOrderListResponse?) {
            Schedulers.mainThread.post({
                // The tag is cleared before the callback runs, so a request started from inside
                // the callback passes the gate.
                resetReqTag.invoke()
                // A null result gives a null errno and falls to the else branch. SUCCESS with data
                // sets mPullType to 4 on each broad order and loads the list. DISALLOW with
                // disableInfo reports it. Any other errno reports onlineStatus if present. Each
                // missing payload ends in onFetchFailed.
                when (result?.errno) {
                    ErrorCode.SUCCESS.code -> {
                        result?.data?.let {
                            val orderData = it.orderInfo
                            orderData.broadOrders?.forEach {
                                it.mPullType = 4
                            }
                            callback.onDataLoaded(reqEnv, orderData)
                        } ?: callback.onFetchFailed(reqEnv)
                    }

                    ErrorCode.DISALLOW.code -> {
                        result?.data?.disableInfo?.let {
                            callback.onDisableInfo(reqEnv, it)
                        } ?: callback.onFetchFailed(reqEnv)
                    }

                    else -> {
                        result?.data?.onlineStatus?.let {
                            callback.onSetOnlineStatus(reqEnv, it)
                        } ?: callback.onFetchFailed(reqEnv)
                    }
                }

            }, 0)
        }

        /**
         * Transport errors clear the tag the same way and are reported as network errors with the
         * current env.
         */
        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            Schedulers.mainThread.post({
                resetReqTag.invoke()
                callback.onNetError(reqEnv)
            }, 0)
        }
    }
}
