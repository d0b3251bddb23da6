package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.broadorder.filter.FlagFilter;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A new-order push published by the push server travels the long connection to the broad-order manager. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderPushConnectionTest {

    private static final String PULL = "dPullOrder/index";

    private final PushServerStandIn server = new PushServerStandIn();
    private final AtomicInteger changes = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return base + "/";
            }
        });
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("t-8");
        server.start();
        ActivityRouter.getInstance().register(ActivityRouter.PAGE_BROAD_ORDER, FragmentActivity.class);
        FlagFilter.enabled = true;
        // As the home page does: the manager (and its push receivers) is built when the home sets its listener.
        com.didi.sdk.business.broadorder.BroadOrderManager.getInstance().setListener(changes::incrementAndGet);
        BroadOrderManager.getInstance().getOrderCache().clear();
        BroadOrderManager.getInstance().puller.stop();
        BroadOrderManager.getInstance().config.lastStriveOrderSuccessTime = 0;
        changes.set(0);
    }

    @After
    public void tearDown() throws Exception {
        com.didi.sdk.tools.utils.Schedulers.cancelTask(BroadOrderManager.getInstance().getPlayTTsTask());
        BroadOrderManager.getInstance().getOrderCache().clear();
        BroadOrderManager.getInstance().setListener(null);
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        TPushManager.getInstance().stopPush();
        server.stop();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void aNewOrderPushedOnTheConnectionIsPulledAndShown() throws Exception {
        BackendStandIn.seed("/" + PULL, "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"o-800\","
                + "\"push_token\":\"pt-8\",\"from\":\"人民广场\",\"to\":\"虹桥机场\"}}");
        // As AppModules.Starter does; signing in opens the connection.
        DiPushCenter.INSTANCE.init(app);
        DriverInfoService.getInstance().onLogin(7008L, "13800000008", "t-8");
        assertTrue(await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1));

        String push = "{\"order_id\":\"o-800\",\"token\":\"pt-8\",\"src_type\":1}";
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], new BinaryMsg.Builder()
                .type(PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue())
                .payload(ByteString.of(push.getBytes(StandardCharsets.UTF_8))).build().toByteArray());

        assertTrue("the order is pulled from the backend", await(() -> BackendStandIn.requests(PULL).size() == 1));
        BackendStandIn.Request pull = BackendStandIn.requests(PULL).get(0);
        assertTrue(pull.body + pull.query, (pull.body + pull.query).contains("o-800"));
        assertTrue(await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null && changes.get() > 0));
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), page.getComponent().getClassName());
        BroadOrderCache cache = BroadOrderManager.getInstance().getOrderCache();
        assertNotNull(cache.getOrder());
        assertEquals("o-800", cache.getOrder().mOid);
        assertEquals("人民广场", cache.getOrder().mFrom);
    }
}
