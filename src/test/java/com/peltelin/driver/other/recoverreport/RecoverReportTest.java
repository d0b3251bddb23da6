package com.peltelin.driver.other.recoverreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.AppLaunchState;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Orders that went into charge are kept; when the app comes back on a cold start after being
 * killed, the home reports them once.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverReportTest {

    private static final String EVENT = "hh_driver_terminate_app_bt";

    @Before
    public void setUp() {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        Omega.clearTrackedEvents();
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        RecoverReportCache.clear();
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

    private static Event reported() {
        for (Event e : Omega.getTrackedEvents()) {
            if (EVENT.equals(e.getEventId())) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void chargedOrderIsReportedOnTheNextColdStart() throws Exception {
        BackendStandIn.seed(path("dOrderTripInfo/index"), "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-9\","
                + "\"order_list\":[{\"oid\":\"o-9\",\"order_detail\":{\"oid\":\"o-9\",\"status\":2}}]}}");
        BackendStandIn.seed(path("dBeginCharge/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-9\",\"order_status\":4}}");

        ActivityController<OrderServingActivity> serving = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class).putExtra("oid", "o-9")).setup();
        await(() -> OrderCache.getInstance().getCurrentOrder() != null
                && ((Button) serving.get().findViewById(R.id.serving_bottom_bar_slide)).getText().length() > 0);
        ((Button) serving.get().findViewById(R.id.serving_bottom_bar_slide)).performClick();
        await(() -> OrderCache.getInstance().getOrder("o-9").mStatus == NOrderInfo.STATUS_SEND_PASSENGER);
        assertEquals("o-9", RecoverReportCache.getOids());
        assertEquals("t-9", RecoverReportCache.getTravelId());
        serving.destroy();

        // the process was killed: the app starts again and opens the home
        AppLaunchState.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Event event = reported();
        assertNotNull(event);
        assertEquals("o-9", event.getAttr("oid"));
        assertEquals("", RecoverReportCache.getOids());

        // the home opened again in the same process reports nothing more
        Omega.clearTrackedEvents();
        RecoverReportCache.setOids("o-9");
        home.pause().stop().destroy();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(reported());
        again.pause().stop().destroy();
    }
}
