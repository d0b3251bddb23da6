package com.peltelin.driver.order_serving.modifydestination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * A passenger's request to change the destination shows the card on the serving page with its
 * count-down; the driver's answer goes to the backend and the card goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyDestinationCardTest {

    private static final String REQUEST = "{\"oid\":\"o-9\",\"update_id\":\"u-9\",\"count_down\":30,"
            + "\"destination_point_card\":{\"title\":\"新终点\",\"sub_title\":\"西站\"},"
            + "\"show_content\":\"乘客想改去{西站}\","
            + "\"buttons\":[{\"text\":\"拒绝\"},{\"text\":\"同意\",\"is_highlight\":true,\"show_count_down\":true}]}";

    private ActivityController<OrderServingActivity> page;
    private NOrderInfo order;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        order = new NOrderInfo();
        order.mOrderId = "o-9";
        order.travelId = "t-9";
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        order.mToAddr = "东站";
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-9")).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static String path(String rel) throws Exception {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private View slot() {
        return page.get().getModifyDestinationSlot();
    }

    @Test
    public void driverAcceptsTheNewDestination() throws Exception {
        BackendStandIn.seed(path("dUpdateDestReply/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-9\","
                + "\"update_id\":\"u-9\",\"accept_status\":1,\"to_name\":\"西站\",\"to_lat\":39.89,\"to_lng\":116.32}}");

        AbsModifyDestPushMsgParser.create(111).handlePushMsg(REQUEST);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, slot().getVisibility());
        TextView confirm = slot().findViewById(R.id.second_button);
        assertEquals("同意 30s", confirm.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("同意 25s", confirm.getText().toString());

        confirm.performClick();
        await(() -> slot().getVisibility() == View.GONE);

        String sent = BackendStandIn.requests("/dUpdateDestReply/index").get(0).body;
        assertTrue(sent, sent.contains("update_id=u-9") && sent.contains("accept_status=1") && sent.contains("role=1"));
        assertEquals("西站", order.mToAddr);
        assertEquals(39.89, order.mToLat, 1e-9);
    }

    @Test
    public void driverRefusesAndTheDestinationStays() throws Exception {
        BackendStandIn.seed(path("dUpdateDestReply/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-9\",\"update_id\":\"u-9\",\"accept_status\":2}}");
        AbsModifyDestPushMsgParser.create(111).handlePushMsg(REQUEST);
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ((TextView) slot().findViewById(R.id.first_button)).performClick();
        await(() -> slot().getVisibility() == View.GONE);

        String sent = BackendStandIn.requests("/dUpdateDestReply/index").get(0).body;
        assertTrue(sent, sent.contains("accept_status=2"));
        assertEquals("东站", order.mToAddr);
    }

    @Test
    public void unansweredCardGoesAwayWhenTheCountDownEnds() throws Exception {
        AbsModifyDestPushMsgParser.create(111).handlePushMsg(REQUEST);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, slot().getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals(View.GONE, slot().getVisibility());
        assertTrue(BackendStandIn.requests("/dUpdateDestReply/index").isEmpty());
        assertEquals("东站", order.mToAddr);
    }
}
