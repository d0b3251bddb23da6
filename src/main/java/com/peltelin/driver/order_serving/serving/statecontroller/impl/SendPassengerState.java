package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.os.Bundle;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.DistanceUtils;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.OrderServingActions;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderActionResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.statecontroller.BaseState;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

/**
 * 送乘客：到达目的地后确认结束计费，订单离开服务并打开行程结束页
 */
public class SendPassengerState extends BaseState {

    /**
     * 送乘客途中每次定位都看离终点多远：进入监测范围后开启结束计费延迟行为监测（每个订单一次）
     */
    private final ConfigCenter.LocationListener destinationWatcher = (lat, lng, cityId) -> {
        NOrderInfo order = currentOrder();
        if (order == null || order.mStatus != NOrderInfo.STATUS_SEND_PASSENGER) {
            return;
        }
        int distance = (int) DistanceUtils.getDistance(order.mToLat, order.mToLng, lat, lng);
        EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.newInstance(order, distance);
        if (monitor != null) {
            monitor.start();
        }
    };

    @Override
    public void enter(Bundle data) {
        super.enter(data);
        ConfigCenter.getInstance().addLocationListener(destinationWatcher);
    }

    @Override
    public void exit() {
        ConfigCenter.getInstance().removeLocationListener(destinationWatcher);
        super.exit();
    }

    @Override
    public void handleEvent(Object data) {
        final NOrderInfo order = currentOrder();
        if (order == null) {
            return;
        }
        final String oid = order.mOrderId;
        final String travelId = order.travelId;
        new RequestHttpBiz().requestEndCharge(oid, new NetRequestCallback<NOrderActionResponse>() {
            @Override
            public void onReceiveResponse(String tag, NOrderActionResponse response) {
                if (!applyNewStatus(response, oid)) {
                    if (response != null) {
                        showError(response.errmsg);
                    }
                    return;
                }
                notifyStatusChanged(oid, response.data.orderStatus);
                BroadcastUtil.INSTANCE.sendAction(OrderServingConstants.actionEndChargeSuccess);
                OrderServingClient.removeOrder(oid, true);
                // 行程的最后一单结束：行程结束（录音停止并上传，或转入延长录音）
                if (OrderCache.getInstance().countOrdersByTravelId(travelId) == 0) {
                    AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
                }
                TripEndActivity.start(mContext, Scene.SCENE_END, oid, travelId);
                // 拼车行程还有乘客在车上：页面留着，拼车服务从结束的这一单的行程按路线规划接着服务下一单
                if (order.isCarpool() && OrderCache.getInstance().countOrdersByTravelId(travelId) > 0) {
                    OrderCache.getInstance().setCurrentOrder(order);
                    BroadcastUtil.INSTANCE.sendAction(OrderServingActions.actionOrderFinishSuccess);
                    return;
                }
                controller.finishActivity();
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                showError(error == null ? null : error.errmsg);
            }
        });
    }
}
