package com.peltelin.driver.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.R;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.home.main.MainActivity;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import okio.ByteString;
import pushserver.PushServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen starts the push module: a DMC push reaches the receiver listed for its type. */
@RunWith(RobolectricTestRunner.class)
public class AppModulesPushTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private org.robolectric.android.controller.ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-7");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // the home screen goes away with its receivers (LocalBroadcastManager outlives the test)
        if (home != null) {
            home.pause().stop().destroy();
        }
        DiPushCenter.INSTANCE.release();
        // the pushed broad order stays cached while its page is open; it goes with the page
        BroadOrderManager.getInstance().getOrderCache().clear();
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

    @Test
    public void signedInRestartReceivesAPushedBroadOrder() throws Exception {
        BackendStandIn.seed("/dPullOrder/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"o-801\","
                + "\"push_token\":\"pt-1\",\"from\":\"A\",\"to\":\"B\"}}");
        // the driver stayed signed in from the last run: no sign-in happens after the start
        DriverInfoService.getInstance().onLogin(7L, "13800000007", "ticket-7");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
        assertTrue(TPushController.getInstance().isConnected());

        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], new BinaryMsg.Builder()
                .type(PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue())
                .payload(ByteString.encodeUtf8("{\"order_id\":\"o-801\",\"token\":\"pt-1\",\"src_type\":1}"))
                .build().toByteArray());
        await(() -> shadowOf(home.get().getApplication()).peekNextStartedActivity() != null
                && BroadOrderActivity.class.getName().equals(
                        shadowOf(home.get().getApplication()).peekNextStartedActivity().getComponent().getClassName()));

        assertTrue(BackendStandIn.requests("dPullOrder/index").stream().anyMatch(r -> r.body.contains("o-801")));
        assertEquals(BroadOrderActivity.class.getName(),
                shadowOf(home.get().getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedTicketLogsTheDriverOut() throws Exception {
        // the server accepts only ticket-7
        DriverInfoService.getInstance().onLogin(7L, "13800000007", "expired-ticket");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !DriverInfoService.getInstance().isLogin());

        assertFalse(DriverInfoService.getInstance().isLogin());
    }

    @Test
    public void closedConnectionShowsTheDisconnectedState() throws Exception {
        DriverInfoService.getInstance().onLogin(7L, "13800000007", "ticket-7");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
        // the system runs the connection service the start asked for
        Intent asked = shadowOf(home.get().getApplication()).getNextStartedService();
        assertEquals(PushConnService.class.getName(), asked.getComponent().getClassName());
        PushConnService service = Robolectric.buildService(PushConnService.class, asked).create().startCommand(0, 1).get();
        String offline = home.get().getString(R.string.push_notification_offline_content);
        server.stop();
        await(() -> offline.equals(shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT)));

        assertEquals(offline, shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        assertFalse(TPushController.getInstance().isConnected());
        assertTrue(DriverInfoService.getInstance().isLogin());
    }

    @Test
    public void securityCallPushWithoutCallPermissionReportsIt() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        DriverInfoService.getInstance().onLogin(7L, "13800000007", "ticket-7");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
        assertTrue(TPushController.getInstance().isConnected());

        UnifyReq dmc = new UnifyReq.Builder().id(990005).msg_id("m-1")
                .msg_body("{\"oid\":\"order-77\",\"phone_id\":\"p-1\",\"phone_type\":1}").build();
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeUnifyReq.getValue())
                        .payload(ByteString.of(dmc.toByteArray())).build().toByteArray());
        await(() -> !BackendStandIn.requests("dUploadCallStatus").isEmpty());

        List<BackendStandIn.Request> sent = BackendStandIn.requests("dUploadCallStatus");
        assertEquals(1, sent.size());
        String all = sent.get(0).query + " " + sent.get(0).body;
        assertTrue(all, all.contains("order-77"));
        assertTrue(all, all.contains("status=4"));
    }
}
