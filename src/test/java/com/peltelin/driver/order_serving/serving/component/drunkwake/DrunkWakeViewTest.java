package com.peltelin.driver.order_serving.serving.component.drunkwake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

/**
 * The drunk-passenger push of the served order makes the serving page fetch the reminder and show
 * it; it hides itself after five minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class DrunkWakeViewTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-3");
        server.start();
        OrderCache.getInstance().clearOrders();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-3";
        order.travelId = "t-3";
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-3")).setup();
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        DriverInfoService.getInstance().onLogin(3L, "13800000003", "ticket-3");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
    }

    @After
    public void tearDown() throws Exception {
        page.destroy();
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        TPushManager.getInstance().stopPush();
        server.stop();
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

    private void publishCommon(int type, String json) throws Exception {
        CommonMsgReq payload = new CommonMsgReq.Builder().recommond_type(type).recommond_msg(json).build();
        byte[] envelope = new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeCommonMsgReq.getValue())
                .payload(ByteString.of(payload.toByteArray())).build().toByteArray();
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], envelope);
    }

    @Test
    public void drunkPushOfTheServedOrderShowsTheReminder() throws Exception {
        BackendStandIn.seed(path("dDrunkReminder"), "{\"errno\":0,\"data\":{\"content\":\"乘客可能醉酒，请注意\","
                + "\"button_text\":\"查看\",\"url\":\"https://h5.example/drunk\"}}");
        DrunkWakeView view = page.get().getDrunkWakeView();

        publishCommon(2089, "{\"oid\":\"o-3\"}");
        await(() -> view.getVisibility() == View.VISIBLE);

        assertTrue(BackendStandIn.requests("/dDrunkReminder").get(0).body.contains("order_id=o-3"));
        assertEquals("乘客可能醉酒，请注意", ((TextView) view.findViewById(R.id.drunk_wake_tv)).getText().toString());
        assertEquals("查看", ((TextView) view.findViewById(R.id.drunk_wake_btn)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void drunkPushOfAnotherOrderIsIgnored() throws Exception {
        publishCommon(2089, "{\"oid\":\"o-other\"}");
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(BackendStandIn.requests("/dDrunkReminder").isEmpty());
        assertEquals(View.GONE, page.get().getDrunkWakeView().getVisibility());
    }
}
