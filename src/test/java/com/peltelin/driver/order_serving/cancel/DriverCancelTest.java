package com.peltelin.driver.order_serving.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.tripend.Scene;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The driver cancels the served order: the backend is told, the order leaves serving and the
 * canceled-trip page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverCancelTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-4";
        order.travelId = "t-4";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-4")).setup();
        OrderCancelManager.getInstance().currentOid = null;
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

    @Test
    public void driverCancelEndsServingAndOpensTheCanceledTrip() throws Exception {
        BackendStandIn.seed(path("dCancelOrder/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-4\"}}");

        ServingUtil.cancelOrder("o-4", null, null);
        await(() -> page.get().isFinishing());

        assertNull(OrderCache.getInstance().getOrder("o-4"));
        assertNull(OrderCache.getInstance().getCurrentOrder());
        String sent = BackendStandIn.requests("/dCancelOrder/index").get(0).body;
        assertTrue(sent, sent.contains("oid=o-4"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TripEndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Scene.SCENE_CANCELED, next.getIntExtra(TripEndActivity.PARAMS_SCENE, -1));
        assertEquals("o-4", next.getStringExtra(TripEndActivity.PARAMS_OID));
    }

    @Test
    public void refusedCancelKeepsTheOrderInService() throws Exception {
        BackendStandIn.seed(path("dCancelOrder/index"), "{\"errno\":1001,\"errmsg\":\"行程中不可取消\"}");

        ServingUtil.cancelOrder("o-4", null, null);
        await(() -> !BackendStandIn.requests("/dCancelOrder/index").isEmpty());
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(NOrderInfo.STATUS_GET_PASSENGER, OrderCache.getInstance().getOrder("o-4").mStatus);
        assertTrue(!page.get().isFinishing());
    }

    @Test
    public void passengerCancelPushEndsServingAndOpensTheCanceledTrip() throws Throwable {
        new OrderCancelManager.OrderCancelledDiPushListener().onMessage("{\"oid\":\"o-4\",\"text\":\"乘客已取消\"}");
        await(() -> page.get().isFinishing());

        assertNull(OrderCache.getInstance().getOrder("o-4"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TripEndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Scene.SCENE_CANCELED, next.getIntExtra(TripEndActivity.PARAMS_SCENE, -1));
    }

    @Test
    public void passengerCancelBroadcastCarriesTheOrdersPassenger() throws Throwable {
        OrderCache.getInstance().getOrder("o-4").passengerId = 3804L;
        List<Intent> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter("action_order_cancel_by_passenger"));
        try {
            new OrderCancelManager.OrderCancelledDiPushListener().onMessage("{\"oid\":\"o-4\"}");
            await(() -> !heard.isEmpty());
        } finally {
            broadcasts.unregisterReceiver(receiver);
        }
        assertEquals(3804L, heard.get(0).getLongExtra("order_passenger_id", -1L));
    }
}
