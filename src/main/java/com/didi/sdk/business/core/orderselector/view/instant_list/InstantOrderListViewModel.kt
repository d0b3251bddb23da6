package com.didi.sdk.business.core.orderselector.view.instant_list

import android.os.CountDownTimer
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.core.orderselector.view.OrderListCallback
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity
import orderapi.OrderStriver
import ordermodel.RequestEnv
import ordermodel.TouchEvent

/**
 * State of the instant order list: the orders shown, whether the error page shows, and the end of
 * each refresh or load-more, fed by InstantOrderRequestManager.
 */
class InstantOrderListViewModel : ViewModel(), OrderSelectorActivity.TabViewModel,
    OrderListCallback<InstantOrderListResponse.OrderInfo>, OrderStriver.GrabOrderCallback {

    /** How a request ended, for the refresh layout to close its header or footer. */
    class FetchResult(val operationType: Int, val success: Boolean, val noMoreData: Boolean)

    private val ordersMutable = MutableLiveData<List<BroadOrder>>(emptyList())
    val orders: LiveData<List<BroadOrder>> = ordersMutable

    private val errorShowingMutable = MutableLiveData(false)
    val errorShowing: LiveData<Boolean> = errorShowingMutable

    private val fetchResultMutable = MutableLiveData<FetchResult>()
    val fetchResult: LiveData<FetchResult> = fetchResultMutable

    private val disableInfoMutable = MutableLiveData<InstantOrderListResponse.DisableInfo>()
    val disableInfo: LiveData<InstantOrderListResponse.DisableInfo> = disableInfoMutable

    private val interceptInfoMutable = MutableLiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>()
    val interceptInfo: LiveData<OnlineStateServiceProvider.SetOnlineStatusResponse> = interceptInfoMutable

    private val grabbedOrderMutable = MutableLiveData<BroadOrder>()
    val grabbedOrder: LiveData<BroadOrder> = grabbedOrderMutable

    private val grabFailedOrderMutable = MutableLiveData<BroadOrder>()
    val grabFailedOrder: LiveData<BroadOrder> = grabFailedOrderMutable

    /** The banners, sort types and auto-refresh countdown the last page came with. */
    private val extraInfoMutable = MutableLiveData<InstantOrderListResponse.ExtraInfo>()
    val extraInfo: LiveData<InstantOrderListResponse.ExtraInfo> = extraInfoMutable

    /** Seconds left until the list refreshes by itself; 0 while that refresh runs. */
    private val autoRefreshCountDownMutable = MutableLiveData<Long>()
    val autoRefreshCountDown: LiveData<Long> = autoRefreshCountDownMutable
    private var autoRefreshTimer: CountDownTimer? = null

    var sortType: Int = 0
        private set

    private val lastTouch = TouchEvent()
    private var lifecycleOwner: LifecycleOwner? = null
    private var started = false

    internal val requestManager = InstantOrderRequestManager(
        fetchLifecycleOwner = { lifecycleOwner },
        fetchTouchEvent = { TouchEvent().also { it.downX = lastTouch.downX; it.downY = lastTouch.downY; it.downTime = lastTouch.downTime } },
        fetchSortTYpe = { sortType },
        fetchDataCallback = this,
        grabOrderCallback = this
    )

    /** Binds the page; the first page is requested once, on the first call. */
    fun setup(owner: LifecycleOwner) {
        lifecycleOwner = owner
        if (!started) {
            started = true
            requestManager.requestOnFirstIn()
        }
    }

    fun pullToRefresh() = requestManager.requestOnTigerByPullRefresh(true)

    fun loadMore() = requestManager.requestOnLoadMore()

    /** The retry button of the error page. */
    fun retry() = requestManager.requestOnTigerByPullRefresh(false)

    fun autoRefresh() = requestManager.requestOnAutoRefresh()

    fun changeSortType(type: Int) {
        sortType = type
        requestManager.requestOnSortTypeChanged(type)
    }

    fun grabOrder(order: BroadOrder) = requestManager.grabOrder(order, lastTouch)

    override fun dispatchTouchEvent(ev: MotionEvent) {
        lastTouch.downX = ev.rawX
        lastTouch.downY = ev.rawY
        lastTouch.downTime = ev.downTime
    }

    override fun onFetchStart(reqEnv: RequestEnv) {
    }

    override fun onCancelFetch(reqEnv: RequestEnv) {
        fetchResultMutable.value = FetchResult(reqEnv.operationType, false, false)
    }

    override fun onNetError(reqEnv: RequestEnv) = showFailure(reqEnv)

    override fun onFetchFailed(reqEnv: RequestEnv) = showFailure(reqEnv)

    /** A failed load-more keeps the list; any other failure shows the error page. */
    private fun showFailure(reqEnv: RequestEnv) {
        if (reqEnv.operationType != OperationType.PULL_TO_LOAD_MORE || ordersMutable.value.isNullOrEmpty()) {
            errorShowingMutable.value = true
        }
        fetchResultMutable.value = FetchResult(reqEnv.operationType, false, false)
    }

    override fun onDataLoaded(reqEnv: RequestEnv, data: InstantOrderListResponse.OrderInfo) {
        val loaded = data.broadOrders.orEmpty()
        ordersMutable.value = if (reqEnv.operationType == OperationType.PULL_TO_LOAD_MORE) {
            ordersMutable.value.orEmpty() + loaded
        } else {
            loaded
        }
        errorShowingMutable.value = false
        fetchResultMutable.value = FetchResult(reqEnv.operationType, true, data.hasMore == 0)
        data.extraInfo?.let {
            extraInfoMutable.value = it
            startAutoRefreshCountDown(it.autoRefreshDuration)
        }
    }

    /** Counts down the seconds, then refreshes the list (a new page starts a new countdown). */
    private fun startAutoRefreshCountDown(durationInSecond: Long) {
        autoRefreshTimer?.cancel()
        autoRefreshTimer = null
        if (durationInSecond <= 0) return
        autoRefreshTimer = object : CountDownTimer(durationInSecond * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                autoRefreshCountDownMutable.value = (millisUntilFinished + 999) / 1000
            }

            override fun onFinish() {
                autoRefreshTimer = null
                autoRefreshCountDownMutable.value = 0L
                autoRefresh()
            }
        }.start()
    }

    override fun onDisableInfo(reqEnv: RequestEnv, info: InstantOrderListResponse.DisableInfo) {
        ordersMutable.value = emptyList()
        errorShowingMutable.value = true
        disableInfoMutable.value = info
        fetchResultMutable.value = FetchResult(reqEnv.operationType, false, false)
    }

    override fun onSetOnlineStatus(reqEnv: RequestEnv, status: OnlineStateServiceProvider.SetOnlineStatusResponse) {
        interceptInfoMutable.value = status
        fetchResultMutable.value = FetchResult(reqEnv.operationType, false, false)
    }

    override fun onGrabStart(order: BroadOrder) {
    }

    override fun onGrabSucceed(order: BroadOrder, result: BroadOrderStriveResult?) {
        ordersMutable.value = ordersMutable.value.orEmpty().filter { it.mOid != order.mOid }
        grabbedOrderMutable.value = order
    }

    /** The order is gone: the list is fetched again. */
    override fun onGrabFailed(order: BroadOrder, result: BroadOrderStriveResult?) {
        grabFailedOrderMutable.value = order
        requestManager.requestOnGrabFailed()
    }

    override fun onCleared() {
        autoRefreshTimer?.cancel()
        requestManager.release()
        lifecycleOwner = null
        super.onCleared()
    }
}
