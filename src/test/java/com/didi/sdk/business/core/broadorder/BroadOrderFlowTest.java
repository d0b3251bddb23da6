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
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.protobuf.PushMessageType;

import backend.BackendStandIn;
import qg.PushClient;

import org.junit.After;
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
        // No strive success just before: the interval filter would drop the next order.
        BroadOrderManager.getInstance().config.lastStriveOrderSuccessTime = 0;
        changes.set(0);
    }

    @After
    public void tearDown() {
        // No order's voice prompt may outlive the test.
        com.didi.sdk.tools.utils.Schedulers.cancelTask(BroadOrderManager.getInstance().getPlayTTsTask());
        BroadOrderManager.getInstance().getOrderCache().clear();
        BroadOrderManager.getInstance().setListener(null);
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

    private BroadOrderCache showOrder(String oid) throws Exception {
        BackendStandIn.seed("/" + PULL, "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"push_token\":\"pt\"}}");
        deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"order_id\":\"" + oid + "\",\"token\":\"pt\"}");
        BroadOrderCache cache = BroadOrderManager.getInstance().getOrderCache();
        // Shown: the broad-order page was opened (after the order's voice prompt was scheduled).
        assertTrue(await(() -> cache.getOrder() != null && Shadows.shadowOf(app).getNextStartedActivity() != null));
        return cache;
    }

    @Test
    public void grabbingTheShownOrderStrivesAtTheBackend() throws Exception {
        BroadOrderCache cache = showOrder("o-200");
        BackendStandIn.seed("/dStriveOrder/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"o-200\",\"title\":\"抢单成功\"}}");

        // As the order card's grab button does.
        BroadOrderViewModel viewModel = new BroadOrderViewModel();
        viewModel.bindStriver(new BroadOrderStriver());
        viewModel.startGrabOrder(null);

        assertTrue(await(() -> cache.getOrder() == null));
        BackendStandIn.Request strive = BackendStandIn.requests("dStriveOrder/index").get(0);
        assertTrue(strive.body + strive.query, (strive.body + strive.query).contains("o-200"));
        assertTrue(StriveRecorder.getInstance().isStriveSucceed("o-200"));

        // A new order within five seconds of a strive success is filtered and not pulled.
        int pulls = BackendStandIn.requests(PULL).size();
        deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"order_id\":\"o-201\",\"token\":\"pt\"}");
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(pulls, BackendStandIn.requests(PULL).size());
        assertNull(cache.getOrder());
    }

    @Test
    public void anOrderTakenByAnotherDriverIsDropped() throws Exception {
        BroadOrderCache cache = showOrder("o-300");
        BackendStandIn.seed("/dStriveOrder/index", "{\"errno\":15004,\"errmsg\":\"taken\"}");
        BroadOrderViewModel viewModel = new BroadOrderViewModel();
        viewModel.bindStriver(new BroadOrderStriver());
        viewModel.startGrabOrder(null);
        assertTrue(await(() -> cache.getOrder() == null));
        assertTrue(!StriveRecorder.getInstance().isStriveSucceed("o-300"));
    }

    @Test
    public void refusingTheShownOrderTellsTheBackend() throws Exception {
        BroadOrderCache cache = showOrder("o-400");
        BackendStandIn.seed("/dPushDispatch/index", "{\"errno\":0,\"errmsg\":\"ok\"}");
        BroadOrderViewModel viewModel = new BroadOrderViewModel();
        viewModel.bindStriver(new BroadOrderStriver());
        viewModel.startRefuseOrder();
        assertTrue(await(() -> cache.getOrder() == null));
        BackendStandIn.Request refuse = BackendStandIn.requests("dPushDispatch/index").get(0);
        assertTrue(refuse.body + refuse.query, (refuse.body + refuse.query).contains("reject_type"));
    }
}
