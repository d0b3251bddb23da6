package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okio.ByteString;
import pushserver.PushServerStandIn;

/**
 * A pay push from the push server reaches the business pay receiver: the driver sees the push's
 * text and the pay listeners hear that the order got paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessPayPushReceiverTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private final List<String> paid = new CopyOnWriteArrayList<>();
    private final PayService.PayListener listener = (oid, isPaid, text) -> paid.add(oid + ":" + isPaid);

    @Before
    public void setUp() throws Exception {
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-1");
        server.start();
        ServiceHub.getInstance().get(PayService.class).addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        ServiceHub.getInstance().get(PayService.class).removeListener(listener);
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

    private void publish(String oid) {
        byte[] payload = new DriverMsgPayReq.Builder().oid(oid).msg("乘客已支付").build().toByteArray();
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue())
                        .payload(ByteString.of(payload)).build().toByteArray());
    }

    @Test
    public void aPayPushTellsTheDriverAndThePayListeners() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DiPushCenter.INSTANCE.init(app);
        DriverInfoService.getInstance().onLogin(42L, "13800000000", "ticket-1");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
        assertTrue(TPushController.getInstance().isConnected());

        publish("order-pay-1");
        await(() -> !paid.isEmpty());

        assertEquals("order-pay-1:true", paid.get(0));
        assertEquals("乘客已支付", ShadowToast.getTextOfLatestToast());
    }
}
