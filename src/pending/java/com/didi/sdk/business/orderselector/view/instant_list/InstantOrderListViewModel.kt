/*
 * Backs an instant order list page by holding LiveData streams for the page type, the grab and
 * intercept dialogs, the grab loading state, toasts, the sort choice, the refresh layout and two
 * countdowns, and by forwarding user actions to one InstantOrderRequestManager that receives
 * callback objects bound to this view model. setup must be called first: it registers the view
 * model as a lifecycle observer, marks the sort info initialized and loads the first page. Most
 * request triggers clear _isPageDirty, and when the page reaches STARTED while still dirty, an
 * auto refresh is issued. onCleared cancels both countdowns, releases the request manager and
 * unregisters the observer.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.tracker.OrderSelectorTracker
import com.didi.sdk.business.orderselector.util.ServerTime
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity
import com.didi.sdk.business.orderselector.view.SessionIdProvider
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.HandlerUtil

/**
 * Touch events from the activity are forwarded to touchEventHolder, and the session id is read
 * from the request manager, so both interfaces depend on objects this view model owns.
 */
open class InstantOrderListViewModel : ViewModel(), LifecycleObserver,
    OrderSelectorActivity.ViewTouchEventDispatcher, SessionIdProvider {

    companion object {
        /**
         * These defaults are resolved through ResourceUtils once, when the companion object is
         * first initialized, not on each use.
         */
        val DEFAULT_GRAB_INTERCEPT_TITLE = ResourceUtils.getString(R.string.order_grab_result_tips_title_default)

        val DEFAULT_GRAB_INTERCEPT_CONTENT = ResourceUtils.getString(R.string.order_grab_result_tips_msg_default)

        val DEFAULT_GRAB_INTERCEPT_BUTTON = ResourceUtils.getString(R.string.continue_pick_order)
    }

    /**
     * Each internal mutable LiveData is written by this view model and its callback objects, while
     * views observe only the read-only property next to it.
     */
    internal val pageInfoMutable = MutableLiveData<OrderSelectorPageType>()
    val pageInfo: LiveData<OrderSelectorPageType> = pageInfoMutable

    internal val grabNoticeDialogInfoMutable = MutableLiveData<DialogServiceProvider.DialogInfo>()
    val grabNoticeDialogInfo: LiveData<DialogServiceProvider.DialogInfo> = grabNoticeDialogInfoMutable

    // 添加按钮点击回调
    val grabBtnClickCallback: DialogServiceProvider.ButtonClickCallback =
        GrabBtnClickCallback(this)

    internal val interceptDialogInfoMutable = MutableLiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>()
    /**
     * The cast gives the same read-only view as the typed declarations used for the other streams.
     */
    val interceptDialogInfo =
        interceptDialogInfoMutable as LiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>

    /**
     * The initial value is not loading with a null dispatch type; showLoading and hideLoading
     * mutate this one instance and set it again so that observers are notified.
     */
    private val grabLoadingStatusMutable = MutableLiveData(GrabLoadingState(false, null))
    val grabLoadingStatus: LiveData<GrabLoadingState> = grabLoadingStatusMutable

    internal val toastInfoMutable = MutableLiveData<String>()
    val toastInfo: LiveData<String> = toastInfoMutable

    internal val sortTypeInfoMutable = MutableLiveData(OrderSelectorSortInfo())
    var sortTypeInfo: LiveData<OrderSelectorSortInfo> = sortTypeInfoMutable

    private var selectedIndex = -1

    /**
     * The status is stored and then reported together with the current session id of the request
     * manager.
     */
    fun trackPageShow(status: Int) {
        selectedIndex = status
        OrderSelectorTracker.trackPageShow(acquireSessionId(), status)
    }

    // 刷新相关
    internal val refreshLayoutStateMutable = MutableLiveData<RefreshLayoutState>()
    val refreshLayoutState: LiveData<RefreshLayoutState> = refreshLayoutStateMutable

    /**
     * Collects the touch events passed to dispatchTouchEvent; pull-to-refresh wraps it in an
     * OrderSelectorCheatModel sent with the request.
     */
    internal val touchEventHolder = BroadOrderCheatModel()

    // 发起网络请求
    internal val mRequestManager =
        InstantOrderRequestManager(
            null,
            InstantOrderListViewModelMRequestManagerClosure(this@InstantOrderListViewModel),
            InstantOrderListViewModelMRequestManagerClosure2(this@InstantOrderListViewModel),
            InstantOrderListViewModelMRequestManagerClosure3(this@InstantOrderListViewModel),
            ViewCallback(this@InstantOrderListViewModel),
            GrabCallback(this@InstantOrderListViewModel)
        )

    override fun acquireSessionId(): String {
        return mRequestManager.getSessionId()
    }

    /**
     * Every load path that clears this flag has just sent a request; notifyPageStarted refreshes
     * only while the flag is still true.
     */
    internal var _isPageDirty: Boolean = false

    // 自动刷新相关
    internal var autoRefreshTimer: Timer? = null
    internal val autoRefreshStatusMutable = MutableLiveData(AutoRefreshState())
    val autoRefreshStatus: LiveData<AutoRefreshState> = autoRefreshStatusMutable
    /**
     * A single listener is reused for every auto refresh timer, and its desc is overwritten before
     * each new timer starts.
     */
    internal val _autoRefreshTimeCountListener = AutoRefreshTimeCountListener(this@InstantOrderListViewModel)

    // 关闭前倒计时
    open class StartCloseCountDownTask(
        val closeRefreshStatus: MutableLiveData<AutoRefreshState>,
        val autoRefreshTimer: Timer?,
        notifyAutoRefresh: () -> Unit
    ) : Runnable {
        private var closeRefreshTimer: Timer? = null
        var durationInSecond: Long = 0
        var callbackFun: ((Boolean) -> Unit)? = null
        var desc = ""
        // The listener gets this task and the notifyAutoRefresh function given to the constructor.
        private val _closeRefreshTimeCountListener = TimeCountListener(this@StartCloseCountDownTask, notifyAutoRefresh)

        // The callback is told true before the countdown timer of durationInSecond starts.
        override fun run() {
            callbackFun?.invoke(true)
            _closeRefreshTimeCountListener.desc = desc
            closeRefreshTimer = Timer(durationInSecond, _closeRefreshTimeCountListener)
            closeRefreshTimer?.start()
        }
        // The countdown is placed so that it ends at the delay: with a delay of 100 and a duration
        // of 30, run is posted after 70 s and counts 30 s; with a delay of 20 and a duration of
        // 30, it runs at once and counts only 20 s.
        fun start(durationInSecond: Long, desc: String, delayInSecond: Long, function: ((Boolean) -> Unit)?) {
            // Stopping first leaves at most one pending post or timer, and the previous callback
            // receives false before it is replaced.
            stop()
            // A delay of zero or less only stops the task and keeps the old desc and callback.
            if (delayInSecond <=0) return
            this.desc = desc
            this.callbackFun = function
            if (delayInSecond > durationInSecond) {
                this.durationInSecond = durationInSecond
                HandlerUtil.postDelayed(this, (delayInSecond - durationInSecond) * 1000L)
            } else {
                this.durationInSecond = delayInSecond
                run()
            }
        }
        // Removes a pending run, cancels a running timer and reports false to the current
        // callback, even when nothing was scheduled.
        fun stop() {
            HandlerUtil.removeCallbacks(this)
            closeRefreshTimer?.cancel()
            callbackFun?.invoke(false)
        }
    }

    private val closeRefreshStatusMutable = MutableLiveData(AutoRefreshState())
    val closeRefreshStatus: LiveData<AutoRefreshState> = closeRefreshStatusMutable
    /**
     * Its start and stop calls come from prepareToClose and onCleared.
     */
    internal val _startCloseCountDownTask = CloseCountDownTask(
        this,
        closeRefreshStatusMutable,
        autoRefreshTimer,
        InstantOrderListViewModel_startCloseCountDownTaskClosure2(this)
    )

    internal var mLifeCycleOwner: LifecycleOwner? = null

    fun setup(lifecycleOwner: LifecycleOwner) {
        mLifeCycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
        // The !! relies on the default OrderSelectorSortInfo given at declaration, so the value is
        // never null here.
        val sortTypeInfoLiveData = sortTypeInfoMutable.value!!
        sortTypeInfoLiveData.setInitialized(true)
        mRequestManager.loadFirstPage()
    }

    fun notifyLoadMore() {
        _isPageDirty = false
        mRequestManager.loadMore()
    }

    fun notifyPullToRefresh() {
        _isPageDirty = false
        // The pull-to-refresh request carries a cheat model built from the collected touch events,
        // with status set to 4.
        mRequestManager.pullToRefresh(OrderSelectorCheatModel(touchEventHolder).apply {
            status = 4
        })
    }

    /**
     *  切换排序方式
     *  @param item   // 当前Type
     *  @param index  // 当前Type索引
     */
    fun notifyRankTypeChanged(item: OrderSelectorSortType, index: Int) {
        // The same object is mutated and then assigned back, so observers are notified without a
        // new instance.
        val sortTypeInfoLiveData = sortTypeInfoMutable.value!!
        sortTypeInfoLiveData.setSortType(item)

        // 触发排序方式LiveData更新，传入当前sortType值
        sortTypeInfoMutable.value = sortTypeInfoLiveData

        _isPageDirty = false
        // 请求数据
        mRequestManager.changeSortType(item.value)
    }

    /**
     * 抢单失败回调
     */
    internal fun notifyGrabFailed() {
        _isPageDirty = false
        // 请求数据
        mRequestManager.grabFailed()
    }

    internal fun notifyAutoRefresh() {
        _isPageDirty = false
        mRequestManager.autoRefresh()
    }

    /**
     * Cancelling an existing timer is enough; the field keeps the cancelled timer until a new one
     * is created.
     */
    internal fun stopAutoRefreshCountDown() = autoRefreshTimer?.cancel()

    /**
     * Any running timer is cancelled first, so a page that is below STARTED ends up with no
     * countdown at all.
     */
    fun startAutoRefreshCountDown(state: AutoRefreshState) {
        stopAutoRefreshCountDown()
        if (mLifeCycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true)
            return
        // The timer receives state.durationInSecond unchanged, even though the local name suggests
        // milliseconds.
        val millisInFuture = state.durationInSecond
        _autoRefreshTimeCountListener.desc = state.desc
        autoRefreshTimer = Timer(millisInFuture, _autoRefreshTimeCountListener)
        autoRefreshTimer?.start()
    }

    /**
     * @param durationInSecond 倒计时时长
     * @param desc 播报文字
     * @param closeAlertTimeStampInSecond  关闭的时间戳
     */
    internal fun prepareToClose(durationInSecond: Long, desc: String, closeAlertTimeStampInSecond: Long) {
        // Example: server time 1000, close at 1090 and duration 30 pass a delay of 90, so the
        // countdown is posted after 60 s and runs for 30 s; a duration of 0 or a close time not
        // after 1000 stops the task instead.
        val serverTimeInSecond = ServerTime.serverTimeInSecond()
        if (durationInSecond > 0L && closeAlertTimeStampInSecond > serverTimeInSecond) {
            _startCloseCountDownTask.start(
                durationInSecond,
                desc,
                closeAlertTimeStampInSecond - serverTimeInSecond,
                InstantOrderListViewModelPrepareToCloseClosure(this)
            )
        } else {
            _startCloseCountDownTask.stop()
        }
    }

    internal fun showLoading(orderDispatchType: Int) {
        // The !! relies on the initial GrabLoadingState, and the existing dispatch type is kept
        // unless showLoading overwrites it.
        val curLoadingState: GrabLoadingState = grabLoadingStatusMutable.value!!
        curLoadingState.setLoading(true)
        curLoadingState.setOrderDispatchType(orderDispatchType)
        grabLoadingStatusMutable.setValue(curLoadingState)
    }

    internal fun hideLoading() {
        val curLoadingState: GrabLoadingState = grabLoadingStatusMutable.value!!
        curLoadingState.setLoading(false)
        grabLoadingStatusMutable.setValue(curLoadingState)
    }

    /**
     * The flag is passed unchanged to the request manager.
     */
    fun refreshRetry(isTigerByPullRefresh: Boolean) {
        _isPageDirty = false
        mRequestManager.refreshRetry(isTigerByPullRefresh)
    }

    /**
     * 点击按钮触发刷新
     */
    fun notifyPullToRefreshByTipsBtn() {
        // Unlike the other refresh triggers, this one leaves _isPageDirty unchanged.
        mRequestManager.refreshByTipsBtn()
    }

    /**
     * Location permission is checked before record permission, and the request is skipped when
     * either check fails; a null broadOrder throws at the !!.
     */
    fun grabOrder(position: Int, broadOrder: BroadOrder?, cheatModel: OrderSelectorCheatModel) {
        if (!PermissionService.getInstance().checkPermission(PermissionService.getInstance().locationPermission.permission, true))
            return
        if (!PermissionService.getInstance().checkPermission(PermissionService.getInstance().recordPermission.permission, true))
            return
        mRequestManager.grabOrder(broadOrder!!, cheatModel)
    }

    /**
     * Both countdowns are stopped before the request manager is released, and the lifecycle
     * observer is removed before the superclass cleanup runs.
     */
    override fun onCleared() {
        stopAutoRefreshCountDown()
        _startCloseCountDownTask.stop()
        mRequestManager.release()
        mLifeCycleOwner?.lifecycle?.removeObserver(this)
        super.onCleared()
    }

    override fun dispatchTouchEvent(ev: MotionEvent) {
        touchEventHolder.dispatchTouchEvent(ev)
    }

    /**
     * Called on each ON_START of the owner registered in setup, including when the page returns
     * after going to the parent page.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun notifyPageStarted() {
        // 上次返回上级页面，页面是dirty状态，本页面恢复时需刷新
        if (_isPageDirty) notifyAutoRefresh()
    }
}
