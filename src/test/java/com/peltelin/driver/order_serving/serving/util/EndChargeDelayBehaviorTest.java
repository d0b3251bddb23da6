package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * While the passenger is sent, a driver who stays near the destination without ending the charge
 * is detected, and the passenger card asks for and shows the reminder of that scene.
 */
@RunWith(RobolectricTestRunner.class)
public class EndChargeDelayBehaviorTest {

    private final List<Integer> behaviors = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            behaviors.add(intent.getIntExtra(EndChargeDelayBehaviorMonitor.EXTRA_KEY_BEHAVIOR, 0));
        }
    };
    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        Apollo.instance = new ApolloImpl();
        Apollo.init(RuntimeEnvironment.getApplication());
        JSONObject toggle = new JSONObject().put("name", "hh_driver_going_endcharge_policy").put("allow", 1)
                .put("experiment", new JSONObject().put("params", new JSONObject()
                        .put("distance_a", 200).put("distance_b", 200).put("stay_x", 1)));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", new JSONArray().put(toggle))).toString());
        AtomicBoolean done = new AtomicBoolean();
        Apollo.start(false, ok -> done.set(ok));
        await(done::get);
        BroadcastUtil.registerReceiver(receiver, EndChargeDelayBehaviorMonitor.ACTION_END_CHARGE_BEHAVIOR_TIMEOUT);
    }

    @After
    public void tearDown() {
        BroadcastUtil.unregisterReceiver(receiver);
        if (page != null) {
            page.destroy();
        }
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static String path(String rel) throws Exception {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    /** Waits while the device clock (SystemClock) runs along with the real one. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private void open(String oid, int monitor) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.travelId = "t-" + oid;
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        order.mToAddr = "西湖";
        order.mToLat = 30.0;
        order.mToLng = 120.0;
        order.endChargeDelayMonitor = monitor;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, oid)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stayingNearTheDestinationShowsTheReminder() throws Exception {
        BackendStandIn.seed(path("dGetMsgBox/index"), "{\"errno\":0,\"data\":{\"status\":4,\"scene_id\":15,"
                + "\"text\":\"您已在终点附近停留较久，请及时结束计费\"}}");
        open("o-20", 1);

        // about 55 m from the destination, then staying there
        ConfigCenter.getInstance().updateLocation(30.0005, 120.0, null);
        await(() -> behaviors.contains(EndChargeDelayBehaviorMonitor.BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE));
        TextView msg = page.get().findViewById(R.id.serving_passenger_msg);
        await(() -> "您已在终点附近停留较久，请及时结束计费".contentEquals(msg.getText()));

        boolean askedScene15 = false;
        for (BackendStandIn.Request r : BackendStandIn.requests("/dGetMsgBox/index")) {
            askedScene15 |= r.body.contains("msg_index=15") && r.body.contains("oid=o-20");
        }
        assertTrue(askedScene15);
    }

    @Test
    public void orderWithoutTheMonitorFlagIsNotWatched() throws Exception {
        open("o-21", 0);

        ConfigCenter.getInstance().updateLocation(30.0005, 120.0, null);
        for (int i = 0; i < 90; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(0, behaviors.size());
    }
}
