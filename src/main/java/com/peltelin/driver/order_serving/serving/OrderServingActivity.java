package com.peltelin.driver.order_serving.serving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.api.TripInfoBiz;
import com.peltelin.driver.order_serving.charge.ChargeMsgDiPushListener;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationCardComponent;
import com.peltelin.driver.order_serving.serving.component.drunkwake.DrunkWakeView;
import com.peltelin.driver.order_serving.push.ServingPushListeners;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.component.map.FlowMapComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.PassengerInfoComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.RecommendPsgCardComponent;
import com.peltelin.driver.order_serving.serving.component.serial.SerialOrderComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailActivity;
import com.peltelin.driver.util.StringUtils;

/**
 * 订单服务页：接乘客、等乘客、送乘客。打开时订单不在缓存中则先从行程信息中取回。
 */
public class OrderServingActivity extends RawActivity implements OrderServingConstants {

    public static final String PARAMS_OID = "params_oid";
    public static final String PARAMS_TRAVEL_ID = "params_travel_id";
    /** 订单页导航（ActivityRouter.PAGE_SERVING）打开本页时带的订单id */
    public static final String EXTRA_OID = "oid";

    private BaseServingController controller;
    private BottomBarComponent bottomBarComponent;
    /** 乘客卡片（及其上方的推荐指派单、串单乘客、语音助手、途经点卡片） */
    private PassengerInfoComponent passengerInfoComponent;
    /** 乘客请求修改终点时展示的卡片（在底栏之上） */
    private ModifyDestinationCardComponent modifyDestinationCardComponent;
    private FrameLayout modifyDestinationSlot;
    /** 醉酒乘客提醒条：推送到达后拉取提醒内容并展示 */
    private DrunkWakeView drunkWakeView;
    private LinearLayout container;
    /** 地图在卡片之下铺满页面 */
    private FrameLayout mapSlot;
    private FlowMapComponent flowMapComponent;
    /** 推荐乘客卡片（服务页拉到推荐数据后，车速低时弹出） */
    private RecommendPsgCardComponent recommendPsgCardComponent;
    private FrameLayout recommendPsgSlot;
    /** 串单卡片（服务中推来的可抢/指派订单） */
    private SerialOrderComponent serialOrderComponent;
    /** 服务中接收实时计价推送 */
    private final ChargeMsgDiPushListener chargePushListener = new ChargeMsgDiPushListener();
    /** 页面处于前台（onResume 之后、onPause 之前） */
    private boolean pageResumed;

    /**
     * 订单进入服务并打开服务页（action goToServiceIntentAction）
     */
    public static void start(Context context, NOrderInfo order) {
        ServingUtil.startServing(order);
        Intent intent = new Intent(goToServiceIntentAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PARAMS_OID, order.mOrderId);
        intent.putExtra(PARAMS_TRAVEL_ID, order.travelId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mapSlot = new FrameLayout(this);
        root.addView(mapSlot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container = new LinearLayout(this);
        container.setId(R.id.serving_page_container);
        container.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // 标题栏右侧：行程详情（取消、客服等行程操作）
        getTitleBar().setTitle(getTitleBar().getTitle(), null,
                getString(R.string.hh_main_travel_detail_title), v -> openTravelDetail());

        String oid = getIntent().getStringExtra(PARAMS_OID);
        if (StringUtils.isEmpty(oid)) {
            oid = getIntent().getStringExtra(EXTRA_OID);
        }
        String travelId = getIntent().getStringExtra(PARAMS_TRAVEL_ID);
        NOrderInfo order = OrderCache.getInstance().getOrder(oid);
        if (order != null) {
            OrderCache.getInstance().setCurrentOrder(order);
            startServing();
        } else if (!StringUtils.isEmpty(oid)) {
            fetchOrder(oid, travelId);
        } else if (OrderCache.getInstance().getCurrentOrder() != null) {
            startServing();
        } else {
            finish();
        }
    }

    /** 打开当前订单的行程详情页 */
    public void openTravelDetail() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            TravelDetailActivity.start(this, order.mOrderId, order.travelId);
        }
    }

    /** 订单不在缓存中：从行程信息中取回该订单并开始服务 */
    private void fetchOrder(final String oid, String travelId) {
        TripInfoBiz.fetchTripInfo(oid, travelId, new NetRequestCallback<NTripInfoResponse>() {
            @Override
            public void onReceiveResponse(String tag, NTripInfoResponse response) {
                if (isFinishing()) {
                    return;
                }
                ArrayList<NOrderInfo> orders = toOrders(response);
                NOrderInfo order = toOrder(oid, orders);
                if (order == null) {
                    finish();
                    return;
                }
                // 行程的订单与其录音信息进入缓存（录音缓存随之更新）
                OrderCache.getInstance().replaceOrders(orders);
                ServingUtil.startServing(order);
                startServing();
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    static NOrderInfo toOrder(String oid, ArrayList<NOrderInfo> orders) {
        for (NOrderInfo order : orders) {
            if (StringUtils.isEqual(oid, order.mOrderId)) {
                return order;
            }
        }
        return null;
    }

    /** 行程下的全部订单（拼车时不止一单），带拼车标记与录音信息 */
    static ArrayList<NOrderInfo> toOrders(NTripInfoResponse response) {
        ArrayList<NOrderInfo> orders = new ArrayList<>();
        if (response == null || response.errno != 0 || response.travel_list == null
                || response.travel_list.order_list == null) {
            return orders;
        }
        for (NTripInfoResponse.OrderInfo info : response.travel_list.order_list) {
            NTripInfoResponse.OrderDetail detail = info == null ? null : info.order_detail;
            if (detail == null || StringUtils.isEmpty(detail.oid)) {
                continue;
            }
            NOrderInfo order = new NOrderInfo();
            order.mOrderId = detail.oid;
            order.mStatus = detail.status;
            order.travelId = response.travel_list.travel_id;
            order.passengerName = detail.passengerName;
            order.mFromAddr = detail.fromName;
            order.mToAddr = detail.toName;
            order.carpool = detail.isCarpool;
            order.mRecordInfo = detail.recordInfo;
            orders.add(order);
        }
        return orders;
    }

    private void startServing() {
        DiPushCenter.INSTANCE.registerPushListener(chargePushListener);
        ServingPushListeners.register();
        flowMapComponent = new FlowMapComponent();
        flowMapComponent.attachView(this, mapSlot, null);
        flowMapComponent.onCreate(null);
        drunkWakeView = new DrunkWakeView(this);
        drunkWakeView.setVisibility(View.GONE);
        container.addView(drunkWakeView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        modifyDestinationSlot = new FrameLayout(this);
        modifyDestinationSlot.setVisibility(View.GONE);
        container.addView(modifyDestinationSlot, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        modifyDestinationCardComponent = new ModifyDestinationCardComponent(
                new ModifyDestinationCardComponent.VisibleController() {
                    @Override
                    public void showCard() {
                        modifyDestinationSlot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideCard() {
                        modifyDestinationSlot.setVisibility(View.GONE);
                    }
                });
        modifyDestinationCardComponent.attachView(this, modifyDestinationSlot, null);
        modifyDestinationCardComponent.onCreate(null);

        recommendPsgSlot = new FrameLayout(this);
        recommendPsgSlot.setVisibility(View.GONE);
        container.addView(recommendPsgSlot, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BaseViewController.priorityViewManager = new PriorityViewManager();
        BaseViewController.priorityViewManager.putView(drunkWakeView, PriorityViewManager.PRIORITY_DRUNK_WAKE);
        BaseViewController.priorityViewManager.putView(recommendPsgSlot,
                PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD);
        recommendPsgCardComponent = new RecommendPsgCardComponent(new RecommendPsgCardComponent.VisibleController() {
            @Override
            public void show() {
                recommendPsgSlot.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                recommendPsgSlot.setVisibility(View.GONE);
            }

            @Override
            public boolean isVisible() {
                return recommendPsgSlot.getVisibility() == View.VISIBLE;
            }
        });
        recommendPsgCardComponent.attachView(this, recommendPsgSlot, null);
        recommendPsgCardComponent.onCreate(null);

        FrameLayout serialSlot = new FrameLayout(this);
        serialSlot.setVisibility(View.GONE);
        container.addView(serialSlot, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        serialOrderComponent = new SerialOrderComponent(new SerialOrderComponent.VisibleController() {
            @Override
            public void show() {
                serialSlot.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                serialSlot.setVisibility(View.GONE);
            }

            @Override
            public boolean isVisible() {
                return serialSlot.getVisibility() == View.VISIBLE;
            }
        });
        serialOrderComponent.attachView(this, serialSlot, null);
        serialOrderComponent.onCreate(null);

        passengerInfoComponent = new PassengerInfoComponent();
        passengerInfoComponent.attachView(this, container, null);
        passengerInfoComponent.onCreate(null);

        bottomBarComponent = new BottomBarComponent();
        bottomBarComponent.attachView(this, container, null);
        bottomBarComponent.getPresenter().setListener(bundle ->
                BroadcastUtil.sendAction(BaseServingController.ACTION_ORDER_BOTTOM_CLICK));
        bottomBarComponent.onCreate(null);

        // 拼车行程按路线规划依次服务各订单
        NOrderInfo current = OrderCache.getInstance().getCurrentOrder();
        controller = current != null && current.isCarpool()
                ? new CarpoolServingController(this) : new BaseServingController(this);
        controller.startServing(getIntent());
        if (pageResumed) {
            flowMapComponent.onResume();
            passengerInfoComponent.onResume();
        }
    }

    public BaseServingController getController() {
        return controller;
    }

    public ChargeMsgDiPushListener getChargePushListener() {
        return chargePushListener;
    }

    public ModifyDestinationCardComponent getModifyDestinationCardComponent() {
        return modifyDestinationCardComponent;
    }

    public DrunkWakeView getDrunkWakeView() {
        return drunkWakeView;
    }

    public View getModifyDestinationSlot() {
        return modifyDestinationSlot;
    }

    public FlowMapComponent getFlowMapComponent() {
        return flowMapComponent;
    }

    public RecommendPsgCardComponent getRecommendPsgCardComponent() {
        return recommendPsgCardComponent;
    }

    public PassengerInfoComponent getPassengerInfoComponent() {
        return passengerInfoComponent;
    }

    public BottomBarComponent getBottomBarComponent() {
        return bottomBarComponent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageResumed = true;
        if (flowMapComponent != null) {
            flowMapComponent.onResume();
        }
        if (passengerInfoComponent != null) {
            passengerInfoComponent.onResume();
        }
    }

    @Override
    protected void onPause() {
        pageResumed = false;
        if (flowMapComponent != null) {
            flowMapComponent.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DiPushCenter.INSTANCE.unregisterPushListener(chargePushListener);
        ServingPushListeners.unregister();
        if (modifyDestinationCardComponent != null) {
            modifyDestinationCardComponent.onDestroy();
        }
        if (bottomBarComponent != null) {
            bottomBarComponent.onDestroy();
        }
        if (serialOrderComponent != null) {
            serialOrderComponent.onDestroy();
        }
        if (recommendPsgCardComponent != null) {
            recommendPsgCardComponent.onDestroy();
            BaseViewController.priorityViewManager = null;
        }
        if (passengerInfoComponent != null) {
            passengerInfoComponent.onDestroy();
        }
        if (flowMapComponent != null) {
            flowMapComponent.onDestroy();
        }
        if (controller != null) {
            controller.exitServing();
        }
        super.onDestroy();
    }
}
