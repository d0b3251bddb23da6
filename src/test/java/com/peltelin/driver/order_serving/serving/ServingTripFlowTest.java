package com.peltelin.driver.order_serving.serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import service.ServiceLocator;

/**
 * The trip from an accepted order to trip end, through the serving page's own buttons and the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingTripFlowTest {

    private ActivityController<OrderServingActivity> controller;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    static String path(String rel) throws Exception {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String action(String oid, int status) {
        return "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"order_status\":" + status + "}}";
    }

    private Button slide() {
        return controller.get().findViewById(R.id.serving_bottom_bar_slide);
    }

    @Test
    public void acceptedOrderIsServedFromPickupToTripEndWithTheFee() throws Exception {
        BackendStandIn.seed(path("dOrderTripInfo/index"), "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-1\","
                + "\"order_list\":[{\"oid\":\"o-1\",\"order_detail\":{\"oid\":\"o-1\",\"status\":1}}]}}");
        BackendStandIn.seed(path("dArrived/index"), action("o-1", 2));
        BackendStandIn.seed(path("dBeginCharge/index"), action("o-1", 4));
        BackendStandIn.seed(path("dFinishOrder/index"), action("o-1", 5));
        BackendStandIn.seed(path("dGetOrderFinalDetail/index"), "{\"errno\":0,\"data\":{\"order_id\":\"o-1\","
                + "\"order_status\":5,\"total_fee\":\"36.80\",\"currency_symbol\":\"¥\",\"pay_status\":0}}");

        Application app = RuntimeEnvironment.getApplication();
        Intent byAction = new Intent(OrderServingConstants.goToServiceIntentAction).setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(byAction, 0);
        assertNotNull(resolved);
        assertEquals(OrderServingActivity.class.getName(), resolved.activityInfo.name);

        // the strive-success flow opens the serving page through the order navigator
        assertTrue(ServiceLocator.getInstance().getOrderNavigator().openOrderPage("o-1", false, null, null));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderServingActivity.class.getName(), open.getComponent().getClassName());

        controller = Robolectric.buildActivity(OrderServingActivity.class, open).setup();
        await(() -> OrderCache.getInstance().getCurrentOrder() != null && slide().getText().length() > 0);
        assertEquals("到达乘客上车点", slide().getText().toString());

        slide().performClick();
        await(() -> OrderCache.getInstance().getOrder("o-1").mStatus == NOrderInfo.STATUS_WAIT_PASSENGER
                && "乘客已上车，开始计费".contentEquals(slide().getText()));

        slide().performClick();
        await(() -> OrderCache.getInstance().getOrder("o-1").mStatus == NOrderInfo.STATUS_SEND_PASSENGER
                && "到达目的地，结束计费".contentEquals(slide().getText()));

        slide().performClick();
        await(() -> controller.get().isFinishing());
        assertEquals(null, OrderCache.getInstance().getOrder("o-1"));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TripEndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(BackendStandIn.requests("/dFinishOrder/index").get(0).body.contains("oid=o-1"));

        ActivityController<TripEndActivity> tripEnd = Robolectric.buildActivity(TripEndActivity.class, next).setup();
        TextView feeView = tripEnd.get().findViewById(R.id.trip_end_fee);
        await(() -> feeView.getText().length() > 0);
        assertEquals("¥36.80", feeView.getText().toString());
        assertEquals("待支付", ((TextView) tripEnd.get().findViewById(R.id.trip_end_pay_status)).getText().toString());
        assertEquals("行程结束", ((TextView) tripEnd.get().findViewById(R.id.trip_end_title)).getText().toString());
        tripEnd.destroy();
    }

    @Test
    public void refusedArrivalKeepsTheDriverOnThePickUp() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-7";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        OrderServingActivity.start(RuntimeEnvironment.getApplication(), order);
        BackendStandIn.seed(path("dArrived/index"), "{\"errno\":2001,\"errmsg\":\"距上车点过远\"}");

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(OrderServingActivity.class, open).setup();
        assertEquals("到达乘客上车点", slide().getText().toString());

        slide().performClick();
        await(() -> "距上车点过远".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(NOrderInfo.STATUS_GET_PASSENGER, OrderCache.getInstance().getOrder("o-7").mStatus);
        assertEquals("到达乘客上车点", slide().getText().toString());
        assertTrue(controller.get().getController().getStateManager().getCurrentState() instanceof GetPassengerState);
        assertEquals("距上车点过远", ShadowToast.getTextOfLatestToast());
    }
}
