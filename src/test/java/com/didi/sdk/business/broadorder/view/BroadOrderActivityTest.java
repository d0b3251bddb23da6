package com.didi.sdk.business.broadorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.filter.FlagFilter;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.protobuf.PushMessageType;

import backend.BackendStandIn;
import qg.PushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The broad-order page: a pulled order opens it with its card; grab, refuse and time-out act. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderActivityTest {

    private static final String PULL = "dPullOrder/index";

    private Application app;
    private ActivityController<BroadOrderActivity> controller;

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
        // Other test classes register a plain page for the role; the app registers this one.
        ActivityRouter.getInstance().register(ActivityRouter.PAGE_BROAD_ORDER, BroadOrderActivity.class);
        FlagFilter.enabled = true;
        com.didi.sdk.business.broadorder.BroadOrderManager.getInstance().setListener(() -> { });
        BroadOrderManager.getInstance().getOrderCache().clear();
        BroadOrderManager.getInstance().config.lastStriveOrderSuccessTime = 0;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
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

    /** Pushes a new order, lets it be pulled with the order json and opens the page it starts. */
    private BroadOrderActivity openPageFor(String oid, String orderJson) throws Exception {
        BackendStandIn.seed("/" + PULL, "{\"errno\":0,\"errmsg\":\"ok\",\"data\":" + orderJson + "}");
        PushClient.getInstance().deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue(),
                "{\"order_id\":\"" + oid + "\",\"token\":\"pt\",\"src_type\":1}");
        assertTrue("the pulled order opens a page",
                await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null));
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BroadOrderActivity.class.getName(), page.getComponent().getClassName());
        controller = Robolectric.buildActivity(BroadOrderActivity.class, page).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.text_order_card_ordinary_area_address)).getText().toString();
    }

    @Test
    public void thePulledOrderIsShownAndGrabbingItStrivesAndClosesThePage() throws Exception {
        BroadOrderActivity page = openPageFor("o-500", "{\"oid\":\"o-500\",\"push_token\":\"pt\","
                + "\"from\":\"人民广场\",\"to\":\"虹桥机场\",\"distance\":\"1.2公里\",\"tWait\":15,"
                + "\"price\":{\"position1\":\"预估\",\"position2\":\"58\",\"position3\":\"元\"},"
                + "\"small_tag_info\":[{\"text\":\"顺路\",\"text_color\":\"#FF7F41\"}]}");

        assertEquals("人民广场", text(page.findViewById(R.id.card_view_start_view)));
        assertEquals("虹桥机场", text(page.findViewById(R.id.card_view_end_view)));
        assertEquals("1.2公里", text(page.findViewById(R.id.card_view_distance_view)));
        assertEquals("58", ((TextView) page.findViewById(R.id.order_card_fragment_price_info_2)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.view_tagflow_layout)).getChildCount());

        BackendStandIn.seed("/dStriveOrder/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"o-500\",\"title\":\"抢单成功\"}}");
        View grab = page.findViewById(R.id.broad_order_btn_grab);
        assertTrue(grab.performClick());

        assertTrue("the strive reaches the backend", await(() -> !BackendStandIn.requests("dStriveOrder/index").isEmpty()));
        BackendStandIn.Request strive = BackendStandIn.requests("dStriveOrder/index").get(0);
        assertTrue(strive.body + strive.query, (strive.body + strive.query).contains("o-500"));
        assertTrue("the page closes on the strive's success", await(page::isFinishing));
    }

    @Test
    public void refusingTheShownOrderTellsTheBackendAndClosesThePage() throws Exception {
        BroadOrderActivity page = openPageFor("o-501", "{\"oid\":\"o-501\",\"push_token\":\"pt\",\"tWait\":15}");
        BackendStandIn.seed("/dPushDispatch/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"o-501\"}}");

        assertTrue(page.findViewById(R.id.broad_order_btn_refuse).performClick());

        assertTrue(await(() -> !BackendStandIn.requests("dPushDispatch/index").isEmpty()));
        BackendStandIn.Request refuse = BackendStandIn.requests("dPushDispatch/index").get(0);
        assertTrue(refuse.body + refuse.query, (refuse.body + refuse.query).contains("reject_type"));
        assertTrue(await(page::isFinishing));
    }

    @Test
    public void whenTheWaitTimeRunsOutTheOrderIsRejectedByTheSystem() throws Exception {
        BroadOrderActivity page = openPageFor("o-502", "{\"oid\":\"o-502\",\"push_token\":\"pt\",\"tWait\":3}");
        assertFalse(page.isFinishing());
        // The refuse button counts the wait down.
        TextView msg = page.findViewById(R.id.broad_order_btn_refuse).findViewById(R.id.tv_msg);
        assertEquals("3秒", msg.getText().toString());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertTrue(await(() -> !BackendStandIn.requests("dPushDispatch/index").isEmpty()));
        assertTrue(page.isFinishing());
        assertTrue(BroadOrderManager.getInstance().getOrderCache().getOrder() == null);
    }

    @Test
    public void aSpecialOrderShowsItsKeyInformationAndANormalOneDoesNot() throws Exception {
        BroadOrderActivity special = openPageFor("o-504", "{\"oid\":\"o-504\",\"push_token\":\"pt\",\"type\":1,"
                + "\"tWait\":15,\"card\":[{\"pos1\":\"接驾\",\"pos2\":\"2.1\",\"pos3\":\"公里\",\"style\":1}]}");
        View keyInfo = special.findViewById(R.id.broad_order_key_info);
        assertEquals(View.VISIBLE, keyInfo.getVisibility());
        assertEquals("2.1", ((TextView) keyInfo.findViewById(R.id.order_card_fragment_key_info_2)).getText().toString());
        controller.pause().stop().destroy();
        BroadOrderManager.getInstance().getOrderCache().clear();

        BroadOrderActivity normal = openPageFor("o-505", "{\"oid\":\"o-505\",\"push_token\":\"pt\",\"type\":0,"
                + "\"tWait\":15,\"card\":[{\"pos1\":\"接驾\",\"pos2\":\"2.1\"}]}");
        assertEquals(View.GONE, normal.findViewById(R.id.broad_order_key_info).getVisibility());
    }

    @Test
    public void theBackKeyDoesNotLeaveTheOrder() throws Exception {
        BroadOrderActivity page = openPageFor("o-503", "{\"oid\":\"o-503\",\"push_token\":\"pt\",\"tWait\":15}");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertNotNull(BroadOrderManager.getInstance().getOrderCache().getOrder());
    }

    @Test
    public void aPageOpenedWithoutAHeldOrderShowsNoCard() {
        controller = Robolectric.buildActivity(BroadOrderActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(null, controller.get().findViewById(R.id.broad_order_btn_grab));
    }
}
