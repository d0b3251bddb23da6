package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

/**
 * The serving page hangs the passenger-cancel and travel-message listeners on the push
 * connection: a push from the push server reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingPushWiringTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-7");
        server.start();
        OrderCache.getInstance().clearOrders();
        OrderCancelManager.getInstance().currentOid = null;
        OrderCancelManager.getInstance().pendingActions.clear();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-7";
        order.travelId = "t-7";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-7")).setup();
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        DriverInfoService.getInstance().onLogin(7L, "13800000007", "ticket-7");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.destroy();
        }
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        TPushManager.getInstance().stopPush();
        server.stop();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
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
    public void passengerCancelPushFromThePushServerEndsServing() throws Exception {
        publishCommon(13, "{\"oid\":\"o-7\",\"text\":\"乘客已取消\"}");
        await(() -> page.get().isFinishing());

        assertNull(OrderCache.getInstance().getOrder("o-7"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TripEndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o-7", next.getStringExtra(TripEndActivity.PARAMS_OID));
    }

    @Test
    public void travelMessagePushIsForwardedAsALocalBroadcast() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getStringExtra("parameter_receive_msg_data_by_push"));
            }
        }, new IntentFilter(StatusDataManager.ACTION_RECEIVE_MSG_BY_PUSH));

        publishCommon(35, "{\"status\":2,\"text\":\"乘客已到上车点\"}");
        await(() -> !got.isEmpty());
        assertEquals("{\"status\":2,\"text\":\"乘客已到上车点\"}", got.get(0));
    }

    @Test
    public void afterThePageClosesACancelPushNoLongerReachesServing() throws Exception {
        page.destroy();
        page = null;
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-8";
        order.travelId = "t-8";
        ServingUtil.startServing(order);
        publishCommon(13, "{\"oid\":\"o-8\"}");
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("o-8", OrderCache.getInstance().getOrder("o-8").mOrderId);
    }
}
