package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActions;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.ui.dialog.RecommendPsgDialog;
import com.peltelin.driver.ui.dialog.ServingPopupDialogFragment;
import com.peltelin.driver.ui.dialog.ServingPopupWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The serving page's passenger card and the cards above it: status, passenger, contact buttons,
 * the recommend-passenger card, the next passenger of a serial order and the stopover point.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerInfoTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        RecommendPsgDialog.setMData(null);
    }

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(TtsApi.Engine.class);
        if (page != null) {
            page.destroy();
        }
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static String path(String rel) throws Exception {
        String base = new java.net.URL(ApiConfig.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static NOrderInfo order(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.travelId = "t-" + oid;
        order.mStatus = status;
        order.passengerName = "张{先生}";
        order.passengerPhone = "13900000009";
        order.mFromAddr = "东站北广场";
        order.mToAddr = "西湖";
        return order;
    }

    private void open(NOrderInfo order) {
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, order.mOrderId)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    private ServingPopupDialogFragment popup() {
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ServingPopupDialogFragment) {
                return (ServingPopupDialogFragment) f;
            }
        }
        return null;
    }

    private int visibility(int id) {
        return page.get().findViewById(id).getVisibility();
    }

    @Test
    public void servingPageShowsThePassengerAndCallsThePassenger() {
        open(order("o-1", NOrderInfo.STATUS_GET_PASSENGER));

        assertEquals("去接乘客", text(R.id.serving_passenger_status));
        assertEquals("张先生", text(R.id.serving_passenger_name));
        assertEquals("东站北广场", text(R.id.serving_passenger_hint));
        // no IM SDK here: the card offers the phone only
        assertEquals(View.VISIBLE, visibility(R.id.serving_passenger_call));
        assertEquals(View.GONE, visibility(R.id.serving_passenger_im));

        page.get().findViewById(R.id.serving_passenger_call).performClick();
        Intent dial = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getData().toString());
    }

    @Test
    public void callWithoutAPassengerPhoneDialsNothing() {
        NOrderInfo order = order("o-2", NOrderInfo.STATUS_WAIT_PASSENGER);
        order.passengerPhone = null;
        open(order);

        assertEquals("等待乘客上车", text(R.id.serving_passenger_status));
        page.get().findViewById(R.id.serving_passenger_call).performClick();
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void sendingStatusShowsTheDestination() {
        open(order("o-3", NOrderInfo.STATUS_SEND_PASSENGER));

        assertEquals("送乘客去目的地", text(R.id.serving_passenger_status));
        assertEquals("西湖", text(R.id.serving_passenger_hint));
    }

    @Test
    public void recommendCardIsShownAndOpensItsDialog() throws Exception {
        BackendStandIn.seed(path("dRecommendCard"), "{\"errno\":0,\"data\":{\"status\":1,\"title\":\"顺路推荐单\","
                + "\"content\":\"送完本单后可接一位顺路乘客\",\"web_url\":\"https://h5.example/recommend?oid=o-4\"}}");
        open(order("o-4", NOrderInfo.STATUS_GET_PASSENGER));
        await(() -> visibility(R.id.serving_recommend_psg) == View.VISIBLE);

        assertTrue(BackendStandIn.requests("/dRecommendCard").get(0).body.contains("oid=o-4"));
        assertEquals("顺路推荐单", text(R.id.serving_recommend_psg));
        page.get().findViewById(R.id.serving_recommend_psg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment h5 = popup().getChildFragmentManager().findFragmentById(R.id.serving_dialog);
        assertEquals("https://h5.example/recommend?oid=o-4",
                shadowOf(((ServingPopupWebViewFragment) h5).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void recommendCardOfAnotherStatusStaysHidden() throws Exception {
        BackendStandIn.seed(path("dRecommendCard"), "{\"errno\":0,\"data\":{\"status\":0,\"title\":\"顺路推荐单\"}}");
        open(order("o-5", NOrderInfo.STATUS_GET_PASSENGER));
        await(() -> !BackendStandIn.requests("/dRecommendCard").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, visibility(R.id.serving_recommend_psg));
        page.get().findViewById(R.id.serving_recommend_psg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popup());
    }

    @Test
    public void sceneCardShowsTheAnswerAndHidesOnAnError() throws Exception {
        BackendStandIn.seed(path("dGetSceneCard"), "{\"errno\":0,\"data\":{\"title\":\"高峰奖励\",\"content\":\"完成本单再得5元\"}}");
        open(order("o-10", NOrderInfo.STATUS_GET_PASSENGER));
        await(() -> visibility(R.id.serving_scene_card) == View.VISIBLE);
        assertTrue(BackendStandIn.requests("/dGetSceneCard").get(0).body.contains("oid=o-10"));
        assertEquals("完成本单再得5元", text(R.id.scene_card_content));

        // the next order's answer is an error: the card goes away
        BackendStandIn.seed(path("dGetSceneCard"), "{\"errno\":1,\"errmsg\":\"no card\"}");
        ServingUtil.startServing(order("o-11", NOrderInfo.STATUS_GET_PASSENGER));
        await(() -> visibility(R.id.serving_scene_card) == View.GONE);
        assertTrue(BackendStandIn.requests("/dGetSceneCard").get(1).body.contains("oid=o-11"));
    }

    @Test
    public void serialOrderShowsTheNextPassenger() throws Exception {
        BackendStandIn.seed(path("dOrderTripInfo/index"), "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-6\","
                + "\"order_list\":[{\"oid\":\"o-7\",\"im_control\":{\"is_show\":1,\"is_enable\":1},"
                + "\"order_detail\":{\"oid\":\"o-7\",\"status\":1,\"passenger_name\":\"李女士\",\"from_name\":\"南站\"}}]}}");
        NOrderInfo order = order("o-6", NOrderInfo.STATUS_SEND_PASSENGER);
        order.serialOid = "o-7";
        open(order);
        await(() -> visibility(R.id.serving_sub_passenger_info) == View.VISIBLE);

        assertEquals("下一单：李女士（南站上车）", text(R.id.serving_sub_passenger_name));
        assertEquals(View.VISIBLE, visibility(R.id.serving_sub_passenger_im));
    }

    @Test
    public void arrivingAtAStopoverPointShowsItUntilTheStatusChanges() {
        NOrderInfo order = order("o-8", NOrderInfo.STATUS_SEND_PASSENGER);
        NOrderInfo.StopoverPoint point = new NOrderInfo.StopoverPoint();
        point.id = "p-1";
        point.name = "市民中心";
        order.stopoverPoints = new ArrayList<>();
        order.stopoverPoints.add(point);
        open(order);
        assertEquals(View.GONE, visibility(R.id.serving_arrive_stopover_point));

        BroadcastUtil.sendBroadcast(new Intent(OrderServingActions.actionArrivedPassPoint40)
                .putExtra(OrderServingConstants.orderStopoverPointId, "p-unknown"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(R.id.serving_arrive_stopover_point));

        BroadcastUtil.sendBroadcast(new Intent(OrderServingActions.actionArrivedPassPoint40)
                .putExtra(OrderServingConstants.orderStopoverPointId, "p-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(R.id.serving_arrive_stopover_point));
        assertEquals("已到达途经点：市民中心", text(R.id.serving_arrive_stopover_point));

        BroadcastUtil.sendBroadcast(new Intent("action_order_status_changed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(R.id.serving_arrive_stopover_point));
    }

    private static void pushMsg(String json) {
        BroadcastUtil.sendBroadcast(new Intent(StatusDataManager.ACTION_RECEIVE_MSG_BY_PUSH)
                .putExtra("parameter_receive_msg_data_by_push", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusMessageOfTheOrderIsShownAndSpokenOnce() {
        List<String> spoken = new ArrayList<>();
        ServiceHub.getInstance().register(TtsApi.Engine.class, new TtsApi.Engine() {
            @Override
            public int speak(String text, int priority) {
                spoken.add(text);
                return spoken.size();
            }

            @Override
            public void stop() {
            }
        });
        open(order("o-9", NOrderInfo.STATUS_SEND_PASSENGER));

        pushMsg("{\"status\":4,\"scene_id\":5,\"text\":\"即将到达目的地\",\"tts\":\"即将到达目的地，请提醒乘客\","
                + "\"broadcast_type\":0}");
        assertEquals("即将到达目的地", text(R.id.serving_passenger_msg));
        assertEquals(View.VISIBLE, visibility(R.id.serving_passenger_msg));
        assertEquals(1, spoken.size());
        assertEquals("即将到达目的地，请提醒乘客", spoken.get(0));

        // a message of an earlier order status is not shown
        pushMsg("{\"status\":1,\"scene_id\":1,\"text\":\"去接乘客\",\"tts\":\"去接乘客\",\"broadcast_type\":0}");
        assertEquals("即将到达目的地", text(R.id.serving_passenger_msg));
        assertEquals(1, spoken.size());
    }

    @Test
    public void eachStatusChangeShowsTheNewStatusMessage() throws Exception {
        NOrderInfo order = order("o-4", NOrderInfo.STATUS_WAIT_PASSENGER);
        open(order);
        BackendStandIn.seed(path("dGetMsgBox/index"), "{\"errno\":0,\"data\":{\"status\":2,\"scene_id\":1,\"text\":\"请等待乘客上车\"}}");
        BroadcastUtil.sendBroadcast(new Intent("action_order_status_changed"));
        await(() -> "请等待乘客上车".equals(text(R.id.serving_passenger_msg)));

        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        BackendStandIn.seed(path("dGetMsgBox/index"), "{\"errno\":0,\"data\":{\"status\":4,\"scene_id\":1,\"text\":\"请送乘客去目的地\"}}");
        int asked = BackendStandIn.requests("/dGetMsgBox/index").size();
        BroadcastUtil.sendBroadcast(new Intent("action_order_status_changed"));
        await(() -> BackendStandIn.requests("/dGetMsgBox/index").size() == asked + 1);
        await(() -> "请送乘客去目的地".equals(text(R.id.serving_passenger_msg)));
        assertEquals(View.VISIBLE, visibility(R.id.serving_passenger_msg));
    }
}
