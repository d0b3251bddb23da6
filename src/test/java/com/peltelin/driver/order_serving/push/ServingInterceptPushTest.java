package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner;
import com.squareup.wire.Wire;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The common-dialog push shows the pick-up intercept dialog over the serving page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingInterceptPushTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        OrderCache.getInstance().clearOrders();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-9";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new android.content.Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-9")).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static String push(String oid, int type) {
        return "{\"oid\":\"" + oid + "\",\"type\":" + type + ",\"content\":\"{\\\"type\\\":2,"
                + "\\\"hook_info\\\":{\\\"title\\\":\\\"请确认乘客已上车\\\"}}\"}";
    }

    private boolean dialogShown() {
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickUpDialogPushShowsTheDialogOnTheServingPage() throws Exception {
        CommonDialogDmcMsgReceiver receiver = new CommonDialogDmcMsgReceiver();
        receiver.onReceived(new DmcMsg<>(new JSONObject(push("o-9", 1)), receiver));
        ShadowLooper.idleMainLooper();
        assertTrue(dialogShown());
    }

    @Test
    public void dmcChannelDeliversTheDialogPushToTheRegisteredReceiver() throws Exception {
        DmcDiPushListenerInner channel = new DmcDiPushListenerInner();
        UnifyReq msg = new UnifyReq.Builder().id(991008).msg_body(push("o-9", 1)).build();
        long end = System.currentTimeMillis() + 10_000;
        while (!dialogShown() && System.currentTimeMillis() < end) {
            // the channel loads the registered receivers in the background
            channel.onReceived(new Wire(), msg);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(dialogShown());
    }

    @Test
    public void pushForAnotherOrderOrOutsidePickUpShowsNothing() throws Exception {
        CommonDialogDmcMsgReceiver receiver = new CommonDialogDmcMsgReceiver();
        receiver.onReceived(new DmcMsg<>(new JSONObject(push("o-1", 1)), receiver));
        OrderCache.getInstance().updateStatus("o-9", NOrderInfo.STATUS_SEND_PASSENGER);
        receiver.onReceived(new DmcMsg<>(new JSONObject(push("o-9", 1)), receiver));
        ShadowLooper.idleMainLooper();
        assertFalse(dialogShown());
    }
}
