package com.peltelin.driver.order_serving.modifydeparture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydeparture.push.ModifyDeparturePushMsgParser;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/**
 * The passenger moves the pick-up point: the push makes the app fetch the new point, the order
 * being picked up takes it and the serving page is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyDeparturePushTest {

    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };
    private NOrderInfo order;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        BackendStandIn.seed((base.endsWith("/") ? base : base + "/") + "dUpdateDeparture",
                "{\"errno\":0,\"data\":{\"oid\":\"o-8\",\"from_lat\":\"39.91\",\"from_lng\":\"116.41\",\"from_name\":\"北门\"}}");
        OrderCache.getInstance().clearOrders();
        order = new NOrderInfo();
        order.mOrderId = "o-8";
        order.mFromAddr = "南门";
        BroadcastUtil.registerReceiver(receiver, ModifyDepartureHelper.ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT);
    }

    @After
    public void tearDown() {
        BroadcastUtil.unregisterReceiver(receiver);
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private void serve(int status) {
        order.mStatus = status;
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
    }

    private void pushAndWait() throws InterruptedException {
        new ModifyDeparturePushMsgParser().onReceived("{\"oid\":\"o-8\",\"update_id\":\"u-2\"}");
        long end = System.currentTimeMillis() + 10_000;
        while (BackendStandIn.requests("/dUpdateDeparture").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // the order being picked up: until the page is told of the new point
        for (int i = 0; i < 30 || received.isEmpty() && order.mStatus == NOrderInfo.STATUS_GET_PASSENGER
                && System.currentTimeMillis() < end; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void newPickUpPointReachesTheOrderBeingPickedUp() throws Exception {
        serve(NOrderInfo.STATUS_GET_PASSENGER);
        pushAndWait();

        assertEquals("北门", order.mFromAddr);
        assertEquals(39.91, order.mFromLat, 1e-9);
        assertEquals(1, received.size());
        ModifyDepartureResultModel result = ModifyDepartureHelper.parseModifyDepartureResult(received.get(0));
        assertEquals("o-8", result.getData().getOid());
        String sent = BackendStandIn.requests("/dUpdateDeparture").get(0).body;
        assertTrue(sent, sent.contains("update_id=u-2"));
    }

    @Test
    public void orderPastPickUpKeepsItsDeparture() throws Exception {
        serve(NOrderInfo.STATUS_SEND_PASSENGER);
        pushAndWait();

        assertEquals("南门", order.mFromAddr);
        assertTrue(received.isEmpty());
    }
}
