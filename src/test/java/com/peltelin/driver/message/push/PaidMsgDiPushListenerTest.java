package com.peltelin.driver.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoService;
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

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okio.ByteString;
import pushserver.PushServerStandIn;

/** A pay push in JSON form is parsed as a PaidHomeMsg and the app hears that the order got paid. */
@RunWith(RobolectricTestRunner.class)
public class PaidMsgDiPushListenerTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private final List<Intent> heard = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent);
        }
    };
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("ACTION_GET_PAYMENT"));
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-p");
        server.start();
        DiPushCenter.INSTANCE.init(app);
        DriverInfoService.getInstance().onLogin(88L, "13800000088", "ticket-p");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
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

    private void publish(String json) {
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue())
                        .payload(ByteString.of(json.getBytes(StandardCharsets.UTF_8))).build().toByteArray());
    }

    private Intent paidFor(String oid) {
        for (Intent i : heard) {
            if (oid.equals(i.getStringExtra("params_oid"))) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aJsonPayPushTellsTheAppTheOrderIsPaid() throws Exception {
        assertTrue(TPushController.getInstance().isConnected());

        publish("{\"oid\":\"pay-o-1\",\"pay_status\":2,\"pay_status_txt\":\"乘客已线上支付\"}");
        await(() -> !heard.isEmpty());

        Intent paid = heard.get(0);
        assertEquals("pay-o-1", paid.getStringExtra("params_oid"));
        assertEquals(2, paid.getIntExtra("params_pay_status", -1));
        assertEquals("乘客已线上支付", paid.getStringExtra("params_pay_type_txt"));

        // without a text from the server the app's own text is used
        publish("{\"oid\":\"pay-o-2\"}");
        await(() -> paidFor("pay-o-2") != null);
        assertEquals(1, paidFor("pay-o-2").getIntExtra("params_pay_status", -1));
        assertEquals("已支付", paidFor("pay-o-2").getStringExtra("params_pay_type_txt"));
    }
}
