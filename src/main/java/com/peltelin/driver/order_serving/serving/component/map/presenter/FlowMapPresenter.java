package com.peltelin.driver.order_serving.serving.component.map.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.IPresenter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterNavUtils;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * 服务页地图：地图随页面的生命周期创建、恢复、暂停与销毁，导航事件带上当前服务的订单
 */
public class FlowMapPresenter extends IPresenter<FlowMapView> {

    public FlowMapPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        MapRouterNavUtils.orderId = order == null || order.mOrderId == null ? "" : order.mOrderId;
        if (getView() != null) {
            getView().onCreate(bundle);
            getView().onStart();
        }
    }

    @Override
    public void onResume() {
        if (getView() != null) {
            getView().onResume();
        }
    }

    @Override
    public void onPause() {
        if (getView() != null) {
            getView().onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (getView() != null) {
            getView().onStop();
            getView().onDestroy();
        }
    }
}
