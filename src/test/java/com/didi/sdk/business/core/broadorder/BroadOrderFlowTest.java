package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.StriveRecorder;
import com.didi.sdk.business.core.broadorder.filter.FlagFilter;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.protobuf.PushMessageType;

import backend.BackendStandIn;
import qg.PushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderFlowTest {

    private static final String PULL = "dPullOrder/index";

    private Application app;
    private final AtomicInteger changes = new AtomicInteger();

    @Before
    public void setUp() {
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
        DriverInfoService.getInstance().onLogin(7001L, "13800000007", "t-7");
        ActivityRouter.getInstance().register(ActivityRouter.PAGE_BROAD_ORDER, FragmentActivity.class);
        FlagFilter.enabled = true;
        // As the home page does: the manager is built (and its push receivers registered) when the
        // home screen sets its listener.
        com.didi.sdk.business.broadorder.BroadOrderManager.getInstance().setListener(changes::incrementAndGet);
        BroadOrderManager.getInstance().getOrderCache().clear();
        BroadOrderManager.getInstance().puller.stop();
        changes.set(0);
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    private static int deliver(PushMessageType type, String json) {
        return PushClient.getInstance().deliver(type.getValue(), json);
    }

    @Test
    public void newOrderPushIsPulledShownAndTheStriveSuccessClearsIt() throws Exception {
        BackendStandIn.seed("/" + PULL, "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"o-100\","
                + "\"push_token\":\"pt-1\",\"from\":\"人民广场\",\"to\":\"虹桥机场\"}}");

        assertEquals(1, deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq,
                "{\"order_id\":\"o-100\",\"token\":\"pt-1\",\"src_type\":1}"));

        assertTrue("the order is pulled from the backend", await(() -> BackendStandIn.requests(PULL).size() == 1));
        BackendStandIn.Request pull = BackendStandIn.requests(PULL).get(0);
        assertTrue(pull.body + pull.query, (pull.body + pull.query).contains("o-100"));

        // The pulled order opens the broad-order page and the home hears the change.
        assertTrue(await(() -> {
            Intent next = Shadows.shadowOf(app).peekNextStartedActivity();
            return next != null && changes.get() > 0;
        }));
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), page.getComponent().getClassName());
        BroadOrderCache cache = BroadOrderManager.getInstance().getOrderCache();
        assertNotNull(cache.getOrder());
        assertEquals("人民广场", cache.getOrder().mFrom);

        // The strive succeeded push for this order ends it.
        deliver(PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq, "{\"oid\":\"o-100\",\"title\":\"抢单成功\"}");
        assertNull(cache.getOrder());
        assertTrue(StriveRecorder.getInstance().isStriveSucceed("o-100"));
    }

    @Test
    public void anOrderArrivingWhileAnotherIsHeldIsFilteredAndNotPulled() throws Exception {
        BackendStandIn.seed("/" + PULL, "{\"errno\":15011,\"errmsg\":\"wait\"}");
        deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"order_id\":\"o-1\",\"token\":\"a\"}");
        assertTrue(await(() -> BackendStandIn.requests(PULL).size() == 1));

        deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"order_id\":\"o-2\",\"token\":\"b\"}");
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, BackendStandIn.requests(PULL).size());
        assertEquals("o-1", BroadOrderManager.getInstance().getOrderCache().getOrder().mOid);

        // The order is cancelled by the passenger: the cache is cleared.
        deliver(PushMessageType.kPushMessageTypeDriverOrderCancelledReq, "{\"oid\":\"o-1\"}");
        assertNull(BroadOrderManager.getInstance().getOrderCache().getOrder());
    }

    @Test
    public void aPushWithoutOrderIdIsIgnored() {
        deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"token\":\"x\"}");
        assertNull(BroadOrderManager.getInstance().getOrderCache().getOrder());
        assertTrue(BackendStandIn.requests(PULL).isEmpty());
    }
}
