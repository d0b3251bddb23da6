package com.peltelin.driver.order_serving.serving.component.stopoverpoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingActions;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.view.IArriveStopoverPointView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.StringUtils;

/**
 * 到达途经点卡片：导航报告到达途经点（40米内）时展示该途经点，订单状态变化后收起
 */
public class ArriveStopoverPointPresenter implements OrderServingActions {

    private final Context mContext;
    private IArriveStopoverPointView mView;
    /** 卡片当前展示的途经点id */
    private String mPointId;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || mView == null) {
                return;
            }
            if (actionArrivedPassPoint40.equals(intent.getAction())) {
                mPointId = intent.getStringExtra(OrderServingConstants.orderStopoverPointId);
                refresh();
            } else if ("action_order_status_changed".equals(intent.getAction())) {
                mPointId = null;
                mView.showView(false);
            }
        }
    };

    public ArriveStopoverPointPresenter(Context context) {
        mContext = context;
    }

    public void setView(IArriveStopoverPointView view) {
        mView = view;
    }

    public void onCreatePage() {
        if (mView != null) {
            mView.setPresenter(this);
        }
        BroadcastUtil.registerReceiver(receiver, actionArrivedPassPoint40, "action_order_status_changed");
    }

    public void onDestroyPage() {
        BroadcastUtil.unregisterReceiver(receiver);
    }

    /**
     * 按当前订单重新查找展示中的途经点：途经点已不在订单中（如终点被修改）时收起卡片
     */
    public void refresh() {
        if (mView == null) {
            return;
        }
        NOrderInfo.StopoverPoint point = findPoint(OrderCache.getInstance().getCurrentOrder(), mPointId);
        if (point == null) {
            mView.showView(false);
            return;
        }
        mView.refreshCardView(point.name);
        mView.showView(true);
    }

    static NOrderInfo.StopoverPoint findPoint(NOrderInfo order, String pointId) {
        if (order == null || order.stopoverPoints == null || StringUtils.isEmpty(pointId)) {
            return null;
        }
        for (NOrderInfo.StopoverPoint point : order.stopoverPoints) {
            if (point != null && pointId.equals(point.id)) {
                return point;
            }
        }
        return null;
    }
}
