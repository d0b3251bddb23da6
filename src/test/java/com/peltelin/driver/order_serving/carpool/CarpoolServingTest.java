package com.peltelin.driver.order_serving.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.carpool.util.RoutePlanUtil;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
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

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import service.ServiceLocator;

/**
 * A carpool trip is served in the order of the backend's route plan: the serving page asks for
 * the plan and switches to the order the plan puts first; the page (bar, card, taps) follows it.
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

    /** The strive-success flow opens the page through the order navigator; the trip answer holds both orders. */
    private void open() throws Exception {
        open("o-c1", 2, "o-c2", 1);
    }

    private void open(String oid, int status, String other, int otherStatus) throws Exception {
        BackendStandIn.seed(path("dOrderTripInfo/index"), "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-c\",\"order_list\":["
                + "{\"oid\":\"" + oid + "\",\"order_detail\":{\"oid\":\"" + oid + "\",\"status\":" + status + ",\"is_carpool\":1,\"from_name\":\"东站\"}},"
                + "{\"oid\":\"" + other + "\",\"order_detail\":{\"oid\":\"" + other + "\",\"status\":" + otherStatus + ",\"is_carpool\":1,\"from_name\":\"西站\"}}]}}");
        ServiceLocator.getInstance().getOrderNavigator().openOrderPage(oid, false, null, null);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> page.get().getController() != null);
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
        BackendStandIn.seed(path("dArrived/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-c2\",\"order_status\":2}}");
        open();
        assertTrue(page.get().getController() instanceof CarpoolServingController);

        await(() -> "o-c2".equals(OrderCache.getInstance().getCurrentOrder().mOrderId));
        String sent = BackendStandIn.requests("/dQueryRoutePlanning/index").get(0).body;
        assertTrue(sent, sent.contains("travel_id=t-c"));
        assertEquals("o-c2", RoutePlanUtil.queryRoutePlanData().get(0).oid);
        AlarmManager alarm = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarm).getNextScheduledAlarm());
        // the page follows the order it now serves: its bar, its card and the next tap
        Button slide = page.get().findViewById(R.id.serving_bottom_bar_slide);
        TextView hint = page.get().findViewById(R.id.serving_passenger_hint);
        await(() -> "到达乘客上车点".contentEquals(slide.getText()) && "西站".contentEquals(hint.getText()));
        slide.performClick();
        await(() -> !BackendStandIn.requests("/dArrived/index").isEmpty());
        assertTrue(BackendStandIn.requests("/dArrived/index").get(0).body.contains("oid=o-c2"));
    }

    @Test
    public void planKeepingTheCurrentOrderKeepsServingIt() throws Exception {
        BackendStandIn.seed(path("dQueryRoutePlanning/index"),
                "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"o-c1\"},{\"oid\":\"o-c2\"}]}}");

        open();
        await(() -> !RoutePlanUtil.queryRoutePlanData().isEmpty());
        assertEquals("o-c1", OrderCache.getInstance().getCurrentOrder().mOrderId);
    }

    @Test
    public void endingOneOrderServesTheOtherAndTheLastEndClosesThePage() throws Exception {
        BackendStandIn.seed(path("dQueryRoutePlanning/index"),
                "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"c-52\"},{\"oid\":\"c-51\"}]}}");
        BackendStandIn.seed(path("dFinishOrder/index"), "{\"errno\":0,\"data\":{\"order_status\":5}}");
        open("c-52", 4, "c-51", 4);
        await(() -> !RoutePlanUtil.queryRoutePlanData().isEmpty());
        // once c-52 has ended the backend plans the trip with c-51 only
        BackendStandIn.seed(path("dQueryRoutePlanning/index"), "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"c-51\"}]}}");
        Button slide = page.get().findViewById(R.id.serving_bottom_bar_slide);
        slide.performClick();
        await(() -> "c-51".equals(OrderCache.getInstance().getCurrentOrder().mOrderId));
        assertEquals(TripEndActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.get().isFinishing());

        slide.performClick();
        await(() -> page.get().isFinishing());
        assertTrue(BackendStandIn.requests("/dFinishOrder/index").get(1).body.contains("oid=c-51"));
    }
}
