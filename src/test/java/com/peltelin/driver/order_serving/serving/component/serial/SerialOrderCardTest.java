package com.peltelin.driver.order_serving.serving.component.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.foundation.net.TestNet;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.filter.FlagFilter;
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tools.utils.Schedulers;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import qg.PushClient;

/**
 * While the driver sends a passenger, a serial broad order pushed to the app shows on the serving
 * page's serial card; grabbing it strives at the backend (a serial order's strive is an invite) and closes the card.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialOrderCardTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        TestNet.init(RuntimeEnvironment.getApplication());
        DriverInfoService.getInstance().onLogin(7001L, "13800000007", "t-7");
        FlagFilter.enabled = true;
        BroadOrderManager.getInstance().getOrderCache().clear();
        BroadOrderManager.getInstance().config.lastStriveOrderSuccessTime = 0;
        OrderCache.getInstance().clearOrders();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.destroy();
        }
        Schedulers.cancelTask(BroadOrderManager.getInstance().getPlayTTsTask());
        BroadOrderManager.getInstance().getOrderCache().clear();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Opens the serving page and pushes serial order s-1; returns its card once shown. */
    private View showSerialOrder() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-8";
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-8")).setup();
        BackendStandIn.seed("/dPullOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"s-1\",\"push_token\":\"pt\","
                + "\"is_serial\":1,\"from\":\"人民广场\",\"to\":\"虹桥机场\"}}");
        PushClient.getInstance().deliver(PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue(),
                "{\"order_id\":\"s-1\",\"token\":\"pt\",\"is_serial\":1}");
        View card = page.get().findViewById(R.id.serial_card);
        assertTrue("the serial card shows", await(card::isShown));
        // The buttons ignore a click within a (wall-clock) second of the last accepted one, on any page.
        Thread.sleep(1000);
        return card;
    }

    @Test
    public void aSerialOrderShowsOnTheServingPageAndItsGrabStrivesAndClosesTheCard() throws Exception {
        View card = showSerialOrder();
        TextView start = card.findViewById(R.id.card_view_start_view)
                .findViewById(R.id.text_order_card_ordinary_area_address);
        assertEquals("人民广场", start.getText().toString());
        assertEquals("抢单(8s)", ((com.didi.sdk.business.broadorder.view.view.BroadOrderButton)
                page.get().findViewById(R.id.btn_confirm)).getText());

        BackendStandIn.seed("/dCreateInvite", "{\"errno\":0,\"data\":{\"oid\":\"s-1\",\"title\":\"抢单成功\"}}");
        page.get().findViewById(R.id.btn_confirm).performClick();

        assertTrue("the card closes", await(() -> !card.isShown()));
        BackendStandIn.Request strive = BackendStandIn.requests("dCreateInvite").get(0);
        assertTrue(strive.body + strive.query, (strive.body + strive.query).contains("s-1"));
        assertEquals("s-1", OrderCache.getInstance().getCurrentOrder().serialOid);
    }

    @Test
    public void anOrderTakenByAnotherDriverClosesTheCardWithThePkFailDialog() throws Exception {
        View card = showSerialOrder();
        BackendStandIn.seed("/dCreateInvite", "{\"errno\":15004,\"errmsg\":\"taken\"}");
        page.get().findViewById(R.id.btn_confirm).performClick();

        assertTrue("the card closes", await(() -> !card.isShown()));
        PkResultDialogFragment dialog = (PkResultDialogFragment) page.get().getSupportFragmentManager()
                .findFragmentByTag("hh_broadorder_pk_fail");
        assertNotNull("the lost-order dialog shows", dialog);
        assertEquals(null, OrderCache.getInstance().getCurrentOrder().serialOid);
    }

    @Test
    public void aSecondGrabWhileTheInviteIsOutSendsNoSecondInviteAndClosesTheCard() throws Exception {
        View card = showSerialOrder();
        int before = BackendStandIn.requests("dCreateInvite").size();
        // 15011: the server still decides, the striver keeps waiting for the invite's answer.
        BackendStandIn.seed("/dCreateInvite", "{\"errno\":15011,\"errmsg\":\"wait\"}");
        page.get().findViewById(R.id.btn_confirm).performClick();
        assertTrue("the invite is sent", await(() -> BackendStandIn.requests("dCreateInvite").size() > before));

        // The buttons ignore a click within a (wall-clock) second of the last accepted one.
        Thread.sleep(1000);
        page.get().findViewById(R.id.btn_confirm).performClick();

        assertTrue("the card closes", await(() -> !card.isShown()));
        assertEquals(before + 1, BackendStandIn.requests("dCreateInvite").size());
        assertNotNull("the lost-order dialog shows", page.get().getSupportFragmentManager()
                .findFragmentByTag("hh_broadorder_pk_fail"));
    }
}
