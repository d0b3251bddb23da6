/*
 * Handles order cancellations from two sources: the driver, through handleDriverCancelOrder, and
 * the passenger, through a push that OrderCancelledDiPushListener turns into a CancelModel for
 * handlePassengerCancelOrder. Both paths share the singleton's currentOid, which drops a repeat
 * cancel for the same order until reset clears it. For a known order the steps are: set status 7,
 * send a local broadcast, remove the order, and then either open the trip end page, queue it in
 * pendingActions or only speak tts. A queued page opens later through showNextPendingAction or
 * manualCheckAndShow.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.OrderTracker;
import com.didi.sdk.business.api.TopIntentProvider;
import com.didi.sdk.business.api.VoiceManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.PopupManager;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import push.PushListener;

public final class OrderCancelManager {
    public static final String TAG = "OrderCancelManager";
    //保存待展示取消页面的订单
    public final ConcurrentHashMap<String, Integer> pendingActions = new ConcurrentHashMap<>();

    /**
     * Returns the instance held by Singleton, which is created when that nested class is
     * initialised.
     */
    public static OrderCancelManager getInstance() {
        return Singleton.get();
    }

    private OrderCancelManager() {

    }

    /**
     * 处理消息推送的
     */
    public static class OrderCancelledDiPushListener implements PushListener {

        /**
         * Empty payloads and payloads with no oid are ignored. Any Exception thrown while parsing
         * or handling is caught and logged here, so it does not reach the push layer.
         */
        @Override
        public void onMessage(@Nullable String message) throws Throwable {
            if (StringUtils.isEmpty(message)) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(message);
                String cancelOrderId = jsonObject.optString("oid");
                if (StringUtils.isEmpty(cancelOrderId)) {
                    return;
                }
                CancelModel cancelModel = new CancelModel();
                cancelModel.orderId = cancelOrderId;
                // travelId does not come from the push body; it is filled from
                // OrderCache.getOrderDescription for this order id.
                cancelModel.travelId = OrderCache.getInstance().getOrderDescription(cancelOrderId);
                // optString yields an empty string for a missing key, so a push without text or
                // tts leads the later steps to skip tracking or speaking.
                cancelModel.text = new JSONObject(message).optString("text");
                //消息推送回来携带定制tts
                cancelModel.tts = new JSONObject(message).optString("tts");
                Logger2.getLogger().infoWithTag(TAG, "order cancel push, oid = " + cancelOrderId);

                OrderCancelManager.getInstance().handlePassengerCancelOrder(cancelModel);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.getLogger().info("ps pasnger cancel err");
            }
        }

        @Override
        public int getPushType() {
            return 13;
        }
    }

    /**
     * 手动展示待处理的取消页面
     *
     * @param travelId 串单id
     */
    public void manualCheckAndShow(String travelId) {
        // Opens at most one queued page per call. The key chosen is whichever one the
        // ConcurrentHashMap iterator yields first, which is not insertion order. Unlike
        // showNextPendingAction, this does not check the top activity, and it passes the caller's
        // travelId.
        if (pendingActions.keySet().iterator().hasNext()) {
            String orderId2 = pendingActions.keySet().iterator().next();
            TripEndActivity.start(HHDriverApplication.getInstance(), 3, orderId2, travelId);
            pendingActions.remove(orderId2);
            Logger2.getLogger().info("manualCheckAndShow -> action" + pendingActions.get(orderId2));
        } else {
            Logger2.getLogger().info("manualCheckAndShow -> action cancel map is NULL");
        }
    }

    /**
     * The trip end page of the travel closed: the last handled order is forgotten, so a cancel of
     * the next order is not dropped as a repeat. Pending cancel pages stay queued.
     */
    public void reset(String travelId) {
        Logger2.getLogger().info("OrderCancelManager reset -> travelId " + travelId);
        currentOid = null;
    }

    /**
     * Opens one queued trip end page, with an empty travel id, unless isCurrentActivityMatchIntent
     * is true. In that case the queue is left as it is for a later call.
     */
    public void showNextPendingAction() {
        boolean bShow = isCurrentActivityMatchIntent();
        if (pendingActions.keySet().iterator().hasNext() && !bShow) {
            String orderId = pendingActions.keySet().iterator().next();
            TripEndActivity.start(HHDriverApplication.getInstance(), 3, orderId, "");
            pendingActions.remove(orderId);
            Logger2.getLogger().info("onOrderCanceled -> action" + pendingActions.get(orderId));
        }
    }

    /**
     * Holds the order id of the last cancel handled by either path. A later cancel with the same
     * id returns early; a different id overwrites it, and only reset clears it.
     */
    public String currentOid;

    public void handleDriverCancelOrder(CancelModel cancelModel) {
        Logger2.getLogger().info("OrderCancelManager handleDriverCancelOrder");
        if (cancelModel == null || StringUtils.isEmpty(cancelModel.orderId)) {
            Logger2.getLogger().debug(TAG, "intent or oid is null");
            return;
        }

        String oid = cancelModel.orderId;
        //已处理过的订单不再重复处理
        if (StringUtils.isEqual(oid, currentOid)) {
            return;
        }
        currentOid = oid;

        CommonNOrderInfo info = OrderServingClient.getOrderInfo(oid);

        //找不到订单信息时发送司机取消广播，并处理缓存中的串单
        if (info == null) {
            ServingOmegaUtil.reportTechCancelType2(oid);
            broadcastSerialCancel(oid);
            return;
        }
        // A non-empty serialOid marks the order as serial. Tracking then reports the serial id;
        // otherwise it reports the cancelled id.
        boolean isSerial = !StringUtils.isEmpty(info.serialOid);
        if (isSerial) {
            ServingOmegaUtil.reportTechCancelType2(info.serialOid);
        } else {
            ServingOmegaUtil.reportTechCancelType1(cancelModel.orderId);
        }

        // handleCancel does nothing unless the caller set cancelModel.shouldHandle.
        handleCancel(cancelModel, isSerial);
    }

    /**
     * Acts only when the cancelled order is the one being served, or when no served id can be
     * read. For example, while serving "A", a cancel for "B" returns at once, but a cancel for "a"
     * goes on, because the match ignores case.
     */
    public final void handleCancelIfCurrent(CancelModel cancelModel) {
        if (cancelModel == null) {
            return;
        }
        if (StringUtils.isEmpty(cancelModel.orderId)) {
            return;
        }
        String currentServingOrder = null;
        // If getCurrentServingOrder returns null, the field access throws. The catch then leaves
        // currentServingOrder null, which the check below treats as a match.
        try {
            currentServingOrder = OrderServingClient.getCurrentServingOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(currentServingOrder)
                && !cancelModel.orderId.equalsIgnoreCase(currentServingOrder)) {
            return;
        }
        // The page opened next is whichever order pendingActions yields first, which is not
        // necessarily this cancelled one.
        PopupManager.dismissDialogs();
        //弹窗消失
        showNextPendingAction();

    }

    /**
     * Order matters here. The status update and the driver broadcast run while the order still
     * exists, so the broadcast can add its product and passenger ids; removal comes after.
     */
    public final void handleCancel(@NonNull CancelModel cancelModel, boolean isSerial) {
        if (cancelModel.shouldHandle && !StringUtils.isEmpty(cancelModel.orderId)) {
            OrderServingClient.updateOrderStatus(cancelModel.orderId, 7);
            broadcastDriverCancel(cancelModel.orderId);
            OrderServingClient.removeOrder(cancelModel.orderId, false);
            // Serial orders go to the final-detail request. A non-serial order with no travelId
            // opens its page only if it is the order being served. With a travelId, it opens only
            // when no orders remain on that travel.
            if (isSerial) {
                //这里处理串单的情况
                handleSerialCancel(cancelModel);
            } else {
                if (StringUtils.isEmpty(cancelModel.travelId)) {
                    showTripEndIfCurrent2(cancelModel);
                } else {
                    handleNonSerialCancel(cancelModel);
                }
            }

            // Only logs the result; nothing else depends on this lookup.
            if (OrderServingClient.getOrderInfo(cancelModel.orderId) == null) {
                Logger2.getLogger().info("Order " + cancelModel.orderId + " not found");
            }
        }
    }

    /**
     * 非串单情况处理
     */
    public final void handleNonSerialCancel(@NonNull CancelModel cancelModel) {
        if (StringUtils.isEmpty(cancelModel.orderId)) {
            return;
        }
        // Any count above zero suppresses the page. For example, a count of 1 returns with nothing
        // shown, and a count of 0 opens the page for this order and travel.
        if (OrderCache.getInstance().countOrdersByTravelId(cancelModel.travelId) > 0) {
            return;
        }
        showTripEnd(cancelModel);
    }

    /**
     * 串单情况处理
     */
    public final void handleSerialCancel(@NonNull CancelModel cancelModel) {
        // Asks TripEndBiz for the final trip detail and opens no page itself. When the response
        // has errno 0 and data, it speaks playTxt if present and then runs
        // checkPendingOrder(null). Any other response shows errmsg as a toast, and a null result
        // is ignored.
        TripEndBiz tripEndBiz = new TripEndBiz();
        tripEndBiz.requestFinalDetail(cancelModel.orderId, cancelModel.travelId, true, true, new NetRequestCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(@Nullable String requestId, NTripDetailResponse result) {
                if (result == null) {
                    return;
                }
                if (result.data != null && result.errno == 0) {
                    if (!StringUtils.isEmpty(result.data.playTxt)) {
                        VoiceManager.getInstance().speak(result.data.playTxt);
                    }
                    PendingOrderUtil.checkPendingOrder(null);
                } else {
                    ToastUtil.showToast(result.errmsg);
                }
            }

            @Override
            public void onReceiveError(@Nullable String requestId, BaseNetResponse e) {
                ToastUtil.showToast(e.errmsg);
            }
        });
    }

    /**
     * INSTANCE is created when this holder class is first initialised, which happens on the first
     * getInstance call.
     */
    public static final class Singleton {
        public static final OrderCancelManager INSTANCE = new OrderCancelManager();

        private Singleton() {}

        public static OrderCancelManager get() {
            return INSTANCE;
        }
    }

    /**
     * Returns true only when a top activity, a top intent and that intent's component all exist
     * and the activity's class name equals the component's class name. Any missing piece gives
     * false.
     */
    public static boolean isCurrentActivityMatchIntent() {
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        if (activity == null) {
            return false;
        }

        Intent intent = TopIntentProvider.getInstance().getTopIntent(HHDriverApplication.getInstance());

        if (intent == null) {
            return false;
        }

        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return false;
        }

        return activity.getClass().getName().equals(componentName.getClassName());
    }

    /**
     * 取消的是当前服务中的订单时展示行程结束页
     */
    public final void showTripEndIfCurrent2(@NonNull CancelModel cancelModel) {
        if (StringUtils.isEmpty(cancelModel.orderId)) {
            return;
        }
        // Uses the same served-order test as handleCancelIfCurrent, but opens this order's page
        // directly instead of the next queued one.
        String currentServingOrder = null;
        try {
            currentServingOrder = OrderServingClient.getCurrentServingOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果正在服务和取消的不是同一笔订单 不处理
        if (!StringUtils.isEmpty(currentServingOrder)
                && !cancelModel.orderId.equalsIgnoreCase(currentServingOrder)) {
            return;
        }

        showTripEnd(cancelModel);
    }

    /**
     * The served order is not checked here; only the travel's order count decides. For example, a
     * count of 0 dismisses dialogs and opens the page, while a count of 2 only speaks a non-empty
     * tts at priority 3.
     */
    public final void showTripEndIfCurrent(CancelModel cancelModel) {
        if (cancelModel == null) {
            return;
        }
        if (StringUtils.isEmpty(cancelModel.orderId)) {
            return;
        }
        OrderCache orderCache = OrderCache.getInstance();
        //同一行程下没有剩余订单时展示行程结束页
        int orderCount;
        orderCount = orderCache.countOrdersByTravelId(cancelModel.travelId);
        if (orderCount <= 0) {
            PopupManager.dismissDialogs();
            TripEndActivity.start(HHDriverApplication.getInstance(), 3, cancelModel.orderId, cancelModel.travelId);
        } else {
            //行程中还有其他订单，只播报tts
            String tts = cancelModel.tts;
            if (!StringUtils.isEmpty(tts)) {
                VoiceManager.getInstance().speakWithPriority(tts, 3);
            }
        }
    }

    /**
     * Opens the trip end page for this order and travel, with no check beyond a non-empty order
     * id.
     */
    public final void showTripEnd(@NonNull CancelModel cancelModel) {
        if (StringUtils.isEmpty(cancelModel.orderId)) {
            return;
        }
        TripEndActivity.start(HHDriverApplication.getInstance(), 3, cancelModel.orderId, cancelModel.travelId);
    }

    /**
     * 乘客取消后发送广播
     *
     * @param oid 订单id
     */
    public void broadcastPassengerCancel(String oid) {
        // Sent with sendBroadcast, which queues delivery, unlike the driver's sendBroadcastSync.
        // Product and passenger ids are added only while OrderServingClient still has the order.
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        Intent intent = new Intent("action_order_cancel_by_passenger");
        intent.putExtra("params_oid", oid);
        NOrderInfo order = OrderServingClient.getOrderInfo(oid);
        if (order != null) {
            intent.putExtra("im_product_id", order.getImProductId());
            intent.putExtra("order_passenger_id", order.getPassengerId());
        }
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 订单乘客主动取消通知
     *
     * @param cancelModel 取消信息
     */
    public synchronized void handlePassengerCancelOrder(final CancelModel cancelModel) {
        // Synchronized on the manager, so two calls to this method cannot interleave. The
        // currentOid check applies only when OrderServingClient still knows the order.
        Logger2.getLogger().info("OrderCancelManager handlePassengerCancelOrder");
        if (cancelModel == null || StringUtils.isEmpty(cancelModel.orderId)) {
            Logger2.getLogger().debug(TAG, "intent or oid is null");
            return;
        }

        NOrderInfo order = OrderServingClient.getOrderInfo(cancelModel.orderId);
        if (order != null) {
            //已处理过的订单不再重复处理
            if (StringUtils.isEqual(cancelModel.orderId, currentOid)) {
                return;
            }
            currentOid = cancelModel.orderId;
            ServingOmegaUtil.reportTechCancelType3(currentOid);

            OrderServingClient.updateOrderStatus(cancelModel.orderId, 7);

            // A serial order's page is decided now by the travel's order count. A non-serial order
            // is queued first, so handleCancelIfCurrent, or a later showNextPendingAction, can
            // open it.
            if (order.isSerialOrder()) {
                showTripEndIfCurrent(cancelModel);
            } else {
                pendingActions.put(cancelModel.orderId, 0);
                handleCancelIfCurrent(cancelModel);
            }
            // Runs before removal, so the broadcast still carries the order's product and
            // passenger ids.
            broadcastPassengerCancel(cancelModel.orderId);
            OrderServingClient.removeOrder(cancelModel.orderId, false);
        } else {
            // currentOid is neither checked nor set on this branch. It goes on only if OrderCache
            // still holds the cancelled order.
            if (!OrderCache.getInstance().containsOrder(cancelModel.orderId)) {
                return;
            }
            // The order ended below is the cache's current order, whose id may differ from the
            // cancelled one.
            NOrderInfo info = OrderCache.getInstance().getCurrentOrder();
            broadcastPassengerCancel(cancelModel.orderId);
            ServingOmegaUtil.reportTechCancelType4(cancelModel.orderId);

            //强制结束订单流程
            OrderServingClient.endServing(info.getOid(), "");
            //通知串单取消
            BroadcastUtil.sendAction("action_serial_order_canceled");

            // text goes to OrderTracker and tts is spoken, each only when non-empty.
            String text = cancelModel.text;
            if (!StringUtils.isEmpty(text)) {
                OrderTracker.getInstance().trackOrder(text);
            }
            // 播报tts
            String tts = cancelModel.tts;
            if (!StringUtils.isEmpty(tts)) {
                VoiceManager.getInstance().speak(tts);
            }
        }

    }

    /**
     * 司机取消发送广播
     *
     * @param oid 订单id
     */
    public final void broadcastDriverCancel(String oid) {
        // Sent with sendBroadcastSync, so registered receivers run before this method returns. In
        // handleCancel, that is before the order is removed.
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        Intent intent = new Intent("action_order_canceled_by_driver");
        intent.putExtra("params_oid", oid);
        NOrderInfo order = OrderServingClient.getOrderInfo(oid);
        if (order != null) {
            intent.putExtra("im_product_id", order.getImProductId());
            intent.putExtra("order_passenger_id", order.getPassengerId());
        }
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcastSync(intent);
    }

    /**
     * 司机取消发送广播，并结束缓存中的串单
     *
     * @param oid 取消的订单
     */
    public final void broadcastSerialCancel(String oid) {
        // The driver broadcast goes out even when the order has no info. OrderCache membership
        // then decides whether the cache's current order is ended and the serial cancel action is
        // sent.
        broadcastDriverCancel(oid);

        if (!OrderCache.getInstance().containsOrder(oid)) {
            return;
        }
        NOrderInfo info = OrderCache.getInstance().getCurrentOrder();
        OrderServingClient.endServing(info.getOid(), "");
        //通知串单取消
        BroadcastUtil.sendAction("action_serial_order_canceled");
    }
}
