/*
 * Runs the serving screen for a carpool travel, where several orders share one travel id and the
 * driver serves them one at a time. `startServing` requests a route plan, and its success callback
 * calls `chooseOrderByRoutePlan`, which either switches to the order the plan lists first or falls
 * back to `chooseOrderByLocalOrderStatus`. Both paths end in `realGoNextState`, which switches the
 * state manager to the order's state code (1, 2 or 4). The shared state is the `OrderCache`
 * singleton's current order, which must be replaced before the switch. Broadcasts received after
 * `registerReceivers` re-enter the same chain or start an order-state query that removes illegal
 * orders.
 */
package com.peltelin.driver.order_serving.carpool.servingcontroller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.CityManager
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.order_serving.OrderServingClient
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.statecontroller.SeatWaitPassengerState
import com.peltelin.driver.order_serving.carpool.util.RoutePlanUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState
import com.peltelin.driver.order_serving.serving.util.ServingUtil
import com.peltelin.driver.util.StringUtils

class CarpoolServingController(context: FragmentActivity) : BaseServingController(context) {

    /**
     * One instance is kept and reused for every order-state query this controller makes.
     */
    private val requestHttpBiz = RequestHttpBiz()

    /**
     * Only state codes 1, 2 and 4 are registered, matching `isSupportedStatus`. If no order is
     * cached, the screen closes and no state is registered.
     */
    override fun initStates() {
        val currentOrder = OrderCache.getInstance().currentOrder
        if (currentOrder == null) {
            finishActivity()
            return
        }
        stateManager.registerState(1, GetPassengerState::class.java)
        stateManager.registerState(2, SeatWaitPassengerState::class.java)
        stateManager.registerState(4, SendPassengerState::class.java)
    }

    /**
     * The state object is captured before `super.goNextState`, so its status is read from the
     * state that was current when the call began. If that status was 1 or 2, the order to serve is
     * chosen again from the route plan.
     */
    override fun goNextState(data: Any?) {
        Logger2.getLogger().info("CarpoolServingController will goNextState")
        val currentState = stateManager.currentState
        if (currentState == null) {
            return
        }
        super.goNextState(data)

        val nextState = currentState.status
        if (nextState == 1 || nextState == 2) {
            chooseOrderByRoutePlan()
        }
    }

    /**
     * Switching to state 4 stops `assistantReceiver` only when no order in the travel has a status
     * below 4. For example, orders with statuses 4 and 2 keep it running.
     */
    private fun realGoNextState(toState: Int) {
        Logger2.getLogger().info("CarpoolServingController realGoNextState")
        stateManager.switchState(toState, null, servingBundle)

        if (4 == toState && !hasUnfinishedOrder()) {
            assistantReceiver.exit()
        }
    }

    /**
     * The call needs a current order with a non-empty travel id and does nothing otherwise. Only a
     * successful response continues, and the list it returns is ignored because
     * `chooseOrderByRoutePlan` reads the cached plan instead.
     */
    private fun requestRoutePlan() {
        val currentOrder = OrderCache.getInstance().currentOrder ?: return
        if (StringUtils.isEmpty(currentOrder.travelId())) {
            return
        }
        val routePlanUtil = RoutePlanUtil()
        routePlanUtil.getRoutePlan(
            mContext,
            currentOrder.travelId(),
            object : RoutePlanUtil.RoutePlanListener {
                override fun success(list: List<NRoutePlanData>?) {
                    chooseOrderByRoutePlan()
                }
            })
    }

    /**
     * The first route-plan entry names the order to serve next. A missing plan, or an oid that the
     * local cache doesn't hold, triggers a new route-plan request instead of a switch.
     */
    private fun chooseOrderByRoutePlan() {
        Logger2.getLogger().info("CarpoolServingController choseOrderByRoutePlan")
        val currentOrder = OrderCache.getInstance().currentOrder ?: return
        val cachedRouteList =
            RoutePlanUtil.queryRoutePlanData()
        if (cachedRouteList == null || cachedRouteList.isEmpty()) {
            Logger2.getLogger().info("CarpoolServingController RoutePlan list empty")
            requestRoutePlan()
            return
        }
        val targetOrder = OrderCache.getInstance().getOrder(cachedRouteList[0].oid)
        if (targetOrder == null) {
            Logger2.getLogger().info("CarpoolServingController local orderList not same oid")
            requestRoutePlan()
            return
        }
        // The plan agrees with the current order, so the decision falls to the order's cached
        // status.
        if (currentOrder.mOrderId?.equals(cachedRouteList[0].oid) == true) {
            Logger2.getLogger().info("CarpoolServingController RoutePlan no change")
            chooseOrderByLocalOrderStatus()
            return
        }
        changeToOtherOrder(targetOrder)
    }

    /**
     * The current order is looked up again by id, so the status comes from the cache entry rather
     * than from the held reference.
     */
    private fun chooseOrderByLocalOrderStatus() {
        Logger2.getLogger().info("CarpoolServingController choseOrderByLocalOrderStatus")
        val currentOrder = OrderCache.getInstance().currentOrder ?: return
        val targetOrder = OrderCache.getInstance().getOrder(currentOrder.mOrderId)
        // For status 1, 2 or 4, the state is switched only when it differs from the current one,
        // or when there is no current state. Any other status, or an order missing from the cache,
        // moves to the travel's first cached order, and the screen closes if the travel has none.
        if (targetOrder != null && isSupportedStatus(targetOrder.mStatus)) {
            val toStatus = targetOrder.stateCode()
            val currentStatus = stateManager.currentState
            if (currentStatus == null) {
                realGoNextState(toStatus)
                return
            } else {
                if (toStatus != currentStatus.status) {
                    realGoNextState(toStatus)
                }
            }
            Logger2.getLogger().info("CarpoolServingController  choseOrderContinue:$toStatus")
        } else {
            val orderList = OrderCache.getInstance().getOrdersByTravelId(currentOrder.travelId())
            if (!orderList.isNullOrEmpty()) {
                // If this first order is the current one, `changeToOtherOrder` returns without
                // switching.
                changeToOtherOrder(orderList[0])
            } else {
                finishActivity()
            }
        }
    }

    /**
     * `TextUtils.equals` treats two null ids as equal, so a null target id with a null current
     * order also returns early. The cache's current order is replaced before the switch so that
     * the new state and `hasUnfinishedOrder` see the target order.
     */
    private fun changeToOtherOrder(targetOrder: NOrderInfo) {
        Logger2.getLogger().info(
            "CarpoolServingController changeToOtherOrder targetOid = ${targetOrder.mOrderId}，targetOrderStatus = ${targetOrder.mStatus}"
        )
        val currentOrder = OrderCache.getInstance().currentOrder
        if (TextUtils.equals(targetOrder.mOrderId, currentOrder?.mOrderId)) {
            return
        }
        OrderCache.getInstance().currentOrder = targetOrder
        realGoNextState(targetOrder.stateCode())
    }

    /**
     * An empty current order id counts as nothing unfinished. Otherwise, any order in the same
     * travel with a status below 4 counts.
     */
    private fun hasUnfinishedOrder(): Boolean {
        val currentOrder = OrderCache.getInstance().currentOrder
        if (currentOrder != null && !TextUtils.isEmpty(currentOrder.mOrderId)) {
            val list = OrderCache.getInstance().getOrdersByTravelId(currentOrder.travelId())
            for (order in list) {
                if (order.mStatus < 4) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The request carries the ids of every cached order in the current travel, even though the
     * local variable is named `travelId`.
     */
    private fun queryOrderState(currentOrder: NOrderInfo?) {
        if (currentOrder == null || StringUtils.isEmpty(currentOrder.mOrderId) || StringUtils.isEmpty(
                currentOrder.travelId()
            )
        ) {
            return
        }
        val travelId =
            OrderCache.getInstance().getOrderIdsByTravelId(currentOrder.travelId())
        requestHttpBiz.requestOrderState(
            travelId,
            object : NetRequestCallbackAdapter<NOrderStateResponse>() {
                override fun onReceiveResponse(s: String?, t: NOrderStateResponse?) {
                    handleOrderStateResponse(t)
                }
            })
    }

    /**
     * Only a response with errno 0 and a non-empty orders list is processed.
     */
    private fun handleOrderStateResponse(response: NOrderStateResponse?) {
        if (response == null || response.errno != 0) {
            return
        }
        val orderStateList = response.mData
        if (orderStateList == null || !StringUtils.isNotEmpty(orderStateList.orders)) {
            return
        }
        for (orderState in orderStateList.orders) {
            // `&&` binds tighter than `||`. An order is illegal when `mIsLegal` is 0, or when it
            // is 1 and the status is above 4. For example, legal 1 with status 5 is illegal, while
            // legal 1 with status 4 is kept.
            if (orderState.mIsLegal == 0 || orderState.mIsLegal == 1 && orderState.mOrderStatus > 4) {
                handleCarpoolOrderStatusIllegal(orderState.oid)
            }
        }
    }

    private fun handleCarpoolOrderStatusIllegal(oid: String?) {
        if (StringUtils.isEmpty(oid)) {
            return
        }
        // The event is logged for every non-empty oid. Removal and the broadcast happen only if
        // the order is still cached.
        ServingOmegaUtil.logIllegalOrderStatus(oid)
        if (OrderCache.getInstance().getOrder(oid) != null) {
            OrderServingClient.removeOrder(oid, false)
            // This action is also registered below, so the controller's own receiver handles it
            // and requests a new route plan when the oid matches the current order.
            BroadcastUtil.sendBroadcast(
                "action_order_status_error",
                CarpoolServingControllerHandleCarpoolOrderStatusIllegalClosure(oid)
            )
        }
    }

    /**
     * Eight actions are registered. `startServing` calls this last, so these broadcasts are not
     * handled before serving has begun.
     */
    override fun registerReceivers() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_order_bottom_click")
        intentFilter.addAction("action_order_canceled_by_driver") //司机主动取消
        intentFilter.addAction("action_order_cancel_by_passenger") //乘客取消
        intentFilter.addAction("action_order_finish_success")
        intentFilter.addAction("action_order_status_error")
        intentFilter.addAction("action.query.orderstate")
        intentFilter.addAction("action_route_plan_query")
        intentFilter.addAction("action_order_change_route")
        BroadcastUtil.registerReceiver(
            mReceiver,
            intentFilter
        )
    }

    override fun unregisterReceivers() {
        BroadcastUtil.unregisterReceiver(mReceiver)
    }

    /**
     * Broadcasts are ignored while there is no current order or the action is empty. The screen
     * closes once the cache holds no order for the current travel.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val currentOrder = OrderCache.getInstance().currentOrder
            if (currentOrder != null && !StringUtils.isEmpty(intent.action)) {
                if (!isTravelIdCached(currentOrder.travelId())) {
                    finishActivity()
                    return
                }
                val oid = intent.getStringExtra("params_oid")
                Logger2.getLogger()
                    .info("CarpoolServingController mReceiver state = " + intent.action + "， status = " + currentOrder.mStatus)
                when (intent.action) {
                    "action_order_bottom_click" -> {
                        stateManager.currentState?.handleEvent(null)
                    }
                    "action_order_canceled_by_driver" -> {
                        if (StringUtils.isEmpty(oid)) {
                            return
                        }
                        // The match is by substring, so an extra carrying the current order id
                        // inside a longer value still counts as a match. A cancellation of another
                        // order in the travel only refreshes the passenger card.
                        if (!oid.contains(currentOrder.mOrderId)) {
                            BroadcastUtil.sendBroadcast("action_refresh_passenger_card_view")
                            return
                        }
                        requestRoutePlan()
                    }
                    "action_order_cancel_by_passenger", "action_order_status_error" -> {
                        if (StringUtils.isEmpty(oid)){
                            return
                        }
                        if (!oid.contains(currentOrder.mOrderId)) {
                            BroadcastUtil.sendBroadcast("action_refresh_passenger_card_view")
                            return
                        }
                        requestRoutePlan()
                    }
                    "action.query.orderstate" -> {
                        queryOrderState(currentOrder)
                    }
                    "action_order_change_route",
                    "action_order_finish_success", "action_route_plan_query" -> {
                        requestRoutePlan()
                    }
                }
            }
        }
    }

    /**
     * An empty travel id counts as cached, so the receiver does not close the screen in that case.
     */
    private fun isTravelIdCached(travelId: String): Boolean {
        return StringUtils.isEmpty(travelId) || OrderCache.getInstance().countOrdersByTravelId(travelId) > 0
    }

    /**
     * `super.startServing` runs first. After that, the route plan is requested before the
     * serial-order start and the assistant setup, and the receivers are registered last.
     */
    override fun startServing(intent: Intent?) {
        super.startServing(intent)
        Logger2.getLogger().info("CarpoolServingController startServing")
        val currentOrder = OrderCache.getInstance().currentOrder ?: return
        requestRoutePlan()
        if (OrderCache.getInstance().isSerialOrder(currentOrder.travelId())) {
            ServingUtil.startServing(currentOrder)
        }
        // The refresh interval of 1000 ms and `assistantReceiver` are started only while some
        // order in the travel has a status below 4. `realGoNextState` stops the assistant again
        // once none remain.
        if (hasUnfinishedOrder()) {
            CityManager.getInstance().setRefreshInterval(1000L)
            assistantReceiver.start()
        }
        registerReceivers()
    }

    override fun exitServing() {
        super.exitServing()
        Logger2.getLogger().info("CarpoolServingController exitServing")
    }

    /**
     * These are the state codes registered in `initStates`. Any other status makes
     * `chooseOrderByLocalOrderStatus` move to another order or close the screen.
     */
    private fun isSupportedStatus(status: Int): Boolean {
        return status == 1 || status == 2 || status == 4
    }
}
