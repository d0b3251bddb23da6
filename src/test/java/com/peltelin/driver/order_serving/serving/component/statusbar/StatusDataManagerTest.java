package com.peltelin.driver.order_serving.serving.component.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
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
 * The serving page's status bar messages come from the backend and from the travel-message push;
 * a message older than the last one is not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusDataManagerTest {

    private final List<MsgBoxData.GetMsgBox> shown = new ArrayList<>();
    private StatusDataManager manager;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-6";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        OrderCache.getInstance().addOrder(order);
        manager = new StatusDataManager();
        manager.setOnReceiveNewMsgListener(shown::add);
        manager.registerReceiver();
    }

    @After
    public void tearDown() {
        manager.destroy();
        OrderCache.getInstance().clearOrders();
    }

    @Test
    public void messagesComeFromTheBackendAndThePush() throws Throwable {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        BackendStandIn.seed((base.endsWith("/") ? base : base + "/") + "dGetMsgBox/index",
                "{\"errno\":0,\"data\":{\"status\":1,\"text\":\"请尽快前往上车点\"}}");

        manager.getMsg(1, "o-6", null);
        long end = System.currentTimeMillis() + 10_000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, shown.size());
        assertEquals("请尽快前往上车点", shown.get(0).text);
        BackendStandIn.Request sent = BackendStandIn.requests("/dGetMsgBox/index").get(0);
        assertTrue(String.valueOf(sent.query) + sent.body, (sent.query + "&" + sent.body).contains("oid=o-6"));

        new StatusDataManager.TravelMsgDiPushListener().onPushReceived("{\"status\":2,\"text\":\"乘客已到上车点\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(2, shown.size());
        assertEquals("乘客已到上车点", shown.get(1).text);

        new StatusDataManager.TravelMsgDiPushListener().onPushReceived("{\"status\":1,\"text\":\"旧消息\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(2, shown.size());
    }
}
