package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.sfc.home.util.push.SFCTravelPushManager;
import com.didi.sdk.business.core.sfc.home.util.push.model.OrderCancelModel;
import com.didi.sdk.business.core.sfc.home.util.push.model.OrderPaidModel;
import com.didi.sdk.business.core.sfc.home.util.push.model.TravelCancelModel;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okio.ByteString;
import pushserver.PushServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCTravelPushManagerTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final SFCTravelPushManager.OnTravelPushListener listener = new SFCTravelPushManager.OnTravelPushListener() {
        @Override
        public void onReceiveOrderCancel(OrderCancelModel model) {
            seen.add("cancel:" + model.getOid() + ":" + model.getText());
        }

        @Override
        public void onReceiveOrderPaid(OrderPaidModel model) {
            seen.add("paid:" + model.getOid());
        }

        @Override
        public void onReceiveTravelCancel(TravelCancelModel model) {
            seen.add("travel:" + model.getTravelId());
        }
    };

    @Before
    public void setUp() throws Exception {
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-1");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        SFCTravelPushManager.INSTANCE.unregisterListener(listener);
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        TPushManager.getInstance().stopPush();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void push(int type, String json) throws Exception {
        byte[] envelope = new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeCommonMsgReq.getValue())
                .payload(ByteString.of(new CommonMsgReq.Builder().recommond_type(type).recommond_msg(json).build()
                        .toByteArray())).build().toByteArray();
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], envelope);
    }

    @Test
    public void hitchPushesReachTheTravelListeners() throws Exception {
        SFCTravelPushManager.INSTANCE.registerListener(listener);
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        DriverInfoService.getInstance().onLogin(42L, "13800000000", "ticket-1");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
        assertTrue(TPushController.getInstance().isConnected());

        push(13, "{\"oid\":\"o1\",\"text\":\"Passenger cancelled\"}");
        push(303, "{\"oid\":\"o2\"}");
        push(3300, "{\"travel_id\":\"t3\",\"text\":\"Travel cancelled\"}");
        push(3300, "{\"text\":\"no travel id\"}");
        await(() -> seen.size() >= 3);

        assertEquals("[cancel:o1:Passenger cancelled, paid:o2, travel:t3]", seen.toString());
    }
}
