/*
 * Shows a recommended-passenger card from data delivered by a local broadcast. In auto mode it
 * runs a one-second polling loop on the main looper; otherwise it shows the card at once. Each
 * tick counts down popupWaitTime, then checks the map speed against a threshold and, when the card
 * is hidden, asks the server, whose status decides whether to show a popup, reset the countdown or
 * stop polling. Polling stops when a popup is shown, when showing is blocked, on a matching hide
 * event and in onDestroy. The receiver and EventBus are registered only in onCreate, so no data
 * arrives before it.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ReportManager
import com.didi.sdk.business.view.base.IPresenter
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.recommendpsg.RecommendPsgCardComponent
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.UpdateRecommendPsgCardEvent
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.RecommendPsgUtil
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController
import com.peltelin.driver.util.DriverUtil
import map.MapSessionManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendPsgCardPresenter(
    private val context: Context,
    private val visibleController: RecommendPsgCardComponent.VisibleController
)
    : IPresenter<IRecommendPsgCardView>(context) {
    private val logTag = "RecommendPsgCardPresenter -> "
    /**
     * Handles only the data-process action. In auto mode, polling starts through handleData and
     * orderId is stored from the intent. Otherwise the card is shown directly.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger2.l().e(logTag, "receive ${intent?.action}")

            intent?.let {
                if (it.action == "action_recommend_psg_data_process") {
                    autoShow = it.getBooleanExtra("param_recommend_psg_show_auto", false)
                    val serializableExtra =
                        it.getSerializableExtra("param_recommend_psg_data")
                    if (serializableExtra != null) {
                        // A safe cast, so an extra of another type leaves recommendData null and
                        // nothing is shown or polled.
                        recommendData = serializableExtra as? RecommendPsgResponse.Data
                        recommendData?.let { data ->
                            if (autoShow) {
                                handleData(data)
                                orderId = it.getStringExtra("param_recommend_psg_oid")
                            } else {
                                showCard(data)
                            }
                        }

                    } else {
                        // Clearing the data makes later ticks skip the request, but it does not
                        // stop the running chain of ticks.
                        recommendData = null
                    }
                }
            }
        }

    }

    private var recommendData: RecommendPsgResponse.Data? = null
    private var orderId: String? = null
    private var autoShow: Boolean = false
    private var currentRequestTag: Any? = null
    /**
     * Counted down once per 1000 ms tick, so the value is in seconds. handleData overwrites the
     * default with the server's value.
     */
    private var popupWaitTime: Int = 180
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after every tick, so early returns in pollTick never end the chain; only
     * removeCallbacks does.
     */
    private val pollingTask = object : Runnable {
        override fun run() {
            pollTick()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        mView?.setPresenter(this)
        Logger2.l().info(logTag, "onCreatePage")
        BroadcastUtil.register(receiver, "action_recommend_psg_data_process")
        EventBus.getDefault().register(this)
    }

    /**
     * Example: with popupWaitTime 3, the first three ticks decrement it to 0, and the fourth tick
     * reaches the speed check. After that, a request goes out every second while the speed is low
     * and the card is hidden.
     */
    private fun pollTick() {
        if (popupWaitTime > 0) {
            popupWaitTime--
            return
        }
        val currentSpeed: Int = MapSessionManager.getInstance().currentSpeed()
        // Falls back to 30 when no data is held. With a threshold of 30, a speed of 25 proceeds to
        // the request and a speed of 30 returns.
        var speedThreshold = recommendData?.speedThreshold ?: 30
        if (currentSpeed >= speedThreshold) {
            return
        }
        Logger2.l().info(logTag, "current speed is $currentSpeed")
        if (isCardShowing()) {
            Logger2.l().info(logTag, "card is showing")
            return
        }
        recommendData?.let { requestRecommendPsg(orderId, it) }
    }

    private fun handleData(data: RecommendPsgResponse.Data) {
        popupWaitTime = data.popupWaitTime
        // For any other pollMode, only the countdown value is stored and no ticks are scheduled.
        if (data.pollMode == 1) {
            // Calls run() directly, so the first tick happens at once and later ticks follow every
            // 1000 ms. Pending ticks are removed first, so only one chain of ticks runs at a time.
            handler.removeCallbacks(pollingTask)
            pollingTask.run()
        }
    }

    /**
     * Stops ticks and cancels the pending request before mView is cleared, so no new request
     * starts after teardown. The nulled view turns later mView?. calls into no-ops.
     */
    override fun onDestroy() {
        Logger2.l().info(logTag, "onDestroyPage")
        BroadcastUtil.unregister(receiver)
        EventBus.getDefault().unregister(this)
        handler.removeCallbacks(pollingTask)
        NetRequestManager.getInstance().cancelRequest(currentRequestTag)
        currentRequestTag = null
        mView = null
        super.onDestroy()
    }

    /**
     * Returns true if context or activity is not available
     */
    private fun checkContextUnavailable(): Boolean {
        val ctx = context
        if (ctx !is FragmentActivity) {
            Logger2.l().info(logTag, "context is not FragmentActivity")
            return true
        }
        if (ActivityUtils.isIllegal(context as Activity)) {
            Logger2.l().info(logTag, "activity is illegal")
            return true
        }
        // After the FragmentManager has saved state, committing fragment transactions throws, so
        // showing is refused then.
        if (ctx.supportFragmentManager.isStateSaved) {
            Logger2.l().info(logTag, "context is isStateSaved")
            return true
        }
        return false
    }

    /**
     * Path for broadcasts without auto mode; the card bean is built with false where the polled
     * popup passes true.
     */
    private fun showCard(data: RecommendPsgResponse.Data) {
        if (checkContextUnavailable()) {
            // Also ends any polling chain, since showing cannot succeed in this context.
            handler.removeCallbacks(pollingTask)
            return
        }
        mView?.showRecommendPopup(context, RecommendPsgUtil.buildCardBean(data, false))
        visibleController.show()
    }

    private fun isCardShowing(): Boolean {
        return visibleController.isVisible
    }

    fun hideCard() {
        visibleController.hide()
    }

    /**
     * A blank oid sends nothing. Only errno 0 with non-null data is acted on. Status 1 shows the
     * popup, 2 resyncs the countdown and 3 stops polling. Other statuses and errors change
     * nothing, so the next slow tick tries again.
     */
    fun requestRecommendPsg(
        oid: String?,
        recommendPsgResponse: RecommendPsgResponse.Data
    ) {
        if (TextUtil.isEmptyText(oid)) {
            return
        }
        // The tag is replaced on every request, so onDestroy cancels only the most recent one.
        currentRequestTag = RecommendPsgRequest().requestRecommend(oid, "driver_recommend_passenger",
            object : NetRequestCallback<RecommendPsgResponse> {
                override fun onReceiveResponse(
                    tag: String?,
                    response: RecommendPsgResponse?
                ) {
                    // The response is dropped once the activity can no longer be used.
                    if (ActivityUtils.isIllegal(context as? Activity)) {
                        return
                    }
                    if (response?.errno == 0) {
                        val data = response.data ?: return
                        when (data.status) {
                            1 -> {
                                val util = RecommendPsgUtil
                                // Invalid data stops polling for good instead of retrying on the
                                // next tick.
                                if (!util.isValid(data)) {
                                    handler.removeCallbacks(pollingTask)
                                    Logger2.l().info(logTag, "data invalid can not show")
                                    return
                                }
                                // Combines the passengerOid from the broadcast data that started
                                // the polling with the fresh response data.
                                val bean = util.buildPopupBean(
                                    recommendPsgResponse.passengerOid, data, true
                                )
                                val priorityViewManager =
                                    BaseViewController.priorityViewManager
                                // Uses 8, the same card type that processHideCardEvent checks;
                                // showing is abandoned and polling stopped if the manager reports
                                // such a view.
                                if (priorityViewManager != null && priorityViewManager.hasVisibleLowerPriorityView(
                                        8
                                    )
                                ) {
                                    Logger2.l()
                                        .info(logTag, "can not show because high priority card show")
                                    handler.removeCallbacks(pollingTask)
                                    return
                                }
                                if (checkContextUnavailable()) {
                                    handler.removeCallbacks(pollingTask)
                                    return
                                }
                                //show the popup window
                                Logger2.l().info(logTag, "needShow popupWindow")
                                mView?.showRecommendPopup(
                                    context,
                                    bean
                                )
                                visibleController.show()
                                // The tracking report is sent only when a key is present; a
                                // missing trackValue is reported as 0.
                                if (!TextUtil.isEmptyText(data.trackKey)) {
                                    ReportManager.getInstance().report(
                                        data.trackKey, ReportManager.getInstance().convert(
                                            data.trackValue ?: 0
                                        )
                                    )
                                }
                                // Polling ends once the popup is shown, so each chain shows at
                                // most one popup.
                                handler.removeCallbacks(pollingTask)
                                DriverUtil.refresh()
                            }

                            2 -> {
                                //update timer
                                if (popupWaitTime != data.popupWaitTime) {
                                    Logger2.l().info(logTag, "update popupWaitTime")
                                    popupWaitTime = data.popupWaitTime
                                }
                            }

                            // The server reports that a passenger is already bound, so waiting
                            // ends.
                            3 -> {
                                //stop waiting
                                Logger2.l().info(logTag, "driver has bind passenger")
                                handler.removeCallbacks(pollingTask)
                            }
                        }
                    }
                }

                // Errors are ignored; polling continues and the next qualifying tick sends a new
                // request.
                override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                }
            })
    }

    /**
     * Hides the card but leaves any polling chain running.
     */
    fun reportUninterested() {
        RecommendPsgRequest().reportUninterested(null)
        hideCard()
    }

    /**
     * Acts only while the card is visible and the event targets card type 8 with shouldHide set.
     * It both hides the card and stops polling, so the card is not requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processHideCardEvent(msg: UpdateRecommendPsgCardEvent) {
        if (visibleController.isVisible) {
            if (msg.shouldHide() && msg.cardType == 8) {
                Logger2.l().info(logTag, "processHideCardEvent hide card")
                hideCard()
                handler.removeCallbacks(pollingTask)
            }
        }
    }
}
