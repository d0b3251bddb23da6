package com.peltelin.driver.order_serving.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.carpool.util.RoutePlanUtil;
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

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * A carpool trip is served in the order of the backend's route plan: the serving page asks for
 * the plan and switches to the order the plan puts first.
 */
@RunWith(RobolectricTestRunner.class)
public class CarpoolServingTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        RoutePlanUtil.updateRoutePlanData(new ArrayList<>());
        ServingUtil.startServing(order("o-c2"));
        ServingUtil.startServing(order("o-c1"));
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.destroy();
        }
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        RoutePlanUtil.updateRoutePlanData(new ArrayList<>());
    }

    private static NOrderInfo order(String oid) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.travelId = "t-c";
        order.carpool = 1;
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        return order;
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

    @Test
    public void routePlanDecidesWhichOrderIsServed() throws Exception {
        BackendStandIn.seed(path("dQueryRoutePlanning/index"),
                "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"o-c2\"},{\"oid\":\"o-c1\"}]}}");

        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-c1")).setup();
        assertTrue(page.get().getController() instanceof CarpoolServingController);

        await(() -> "o-c2".equals(OrderCache.getInstance().getCurrentOrder().mOrderId));
        String sent = BackendStandIn.requests("/dQueryRoutePlanning/index").get(0).body;
        assertTrue(sent, sent.contains("travel_id=t-c"));
        assertEquals("o-c2", RoutePlanUtil.queryRoutePlanData().get(0).oid);
        AlarmManager alarm = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarm).getNextScheduledAlarm());
    }

    @Test
    public void planKeepingTheCurrentOrderKeepsServingIt() throws Exception {
        BackendStandIn.seed(path("dQueryRoutePlanning/index"),
                "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"o-c1\"},{\"oid\":\"o-c2\"}]}}");

        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-c1")).setup();
        await(() -> !RoutePlanUtil.queryRoutePlanData().isEmpty());
        assertEquals("o-c1", OrderCache.getInstance().getCurrentOrder().mOrderId);
    }
}
