package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.BaseWaitPassengerState;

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

/**
 * Arriving at the pick-up point from the serving page: the arrival goes to the backend, then the
 * apply-arrived request, whose intercept answer shows its dialog over the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivedInterceptTest {

    private ActivityController<OrderServingActivity> controller;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        LoadingManager.getInstance().dismissLoading();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        LoadingManager.getInstance().dismissLoading();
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

    private void openPickUp(String oid) throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        OrderServingActivity.start(RuntimeEnvironment.getApplication(), order);
        BackendStandIn.seed(path("dArrived/index"),
                "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"order_status\":2}}");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(OrderServingActivity.class, open).setup();
    }

    private Button slide() {
        return controller.get().findViewById(R.id.serving_bottom_bar_slide);
    }

    private boolean dialogShown() {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interceptAnswerShowsTheDialogAndKeepsTheDriverWaiting() throws Exception {
        BackendStandIn.seed(path("dApplyArrived/index"), "{\"errno\":0,\"intercept_data\":{\"type\":2,"
                + "\"hook_info\":{\"title\":\"请确认已到达上车点\"}}}");
        openPickUp("o-8");

        slide().performClick();
        await(() -> !BackendStandIn.requests("/dApplyArrived/index").isEmpty()
                && !LoadingManager.getInstance().isShowing() && dialogShown());
        assertTrue(BackendStandIn.requests("/dApplyArrived/index").get(0).body.contains("oid=o-8"));
        assertEquals(NOrderInfo.STATUS_WAIT_PASSENGER, OrderCache.getInstance().getOrder("o-8").mStatus);
        assertTrue(controller.get().getController().getStateManager().getCurrentState()
                instanceof BaseWaitPassengerState);
        assertEquals("乘客已上车，开始计费", slide().getText().toString());
    }

    @Test
    public void answerWithoutInterceptOnlyTellsTheMessage() throws Exception {
        BackendStandIn.seed(path("dApplyArrived/index"), "{\"errno\":0,\"errmsg\":\"已通知乘客\"}");
        openPickUp("o-6");

        slide().performClick();
        await(() -> !BackendStandIn.requests("/dApplyArrived/index").isEmpty()
                && "已通知乘客".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogShown());
        assertEquals(NOrderInfo.STATUS_WAIT_PASSENGER, OrderCache.getInstance().getOrder("o-6").mStatus);
    }

    @Test
    public void orderNotYetArrivedAsksNothing() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-5";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        ArrivedInterceptUtil.applyArrivedAppoint();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(BackendStandIn.requests("/dApplyArrived/index").isEmpty());

        // an intercept answer that comes back after the order left the arrived status shows nothing
        InterceptModel model = new InterceptModel();
        model.type = InterceptModel.TYPE_DIALOG;
        model.dialogInfo = new DialogServiceProvider.DialogInfo.Builder().setTitle("请确认已到达上车点").build();
        assertFalse(ArrivedInterceptUtil.showPickupCommonDialog(model));
    }
}
