package com.peltelin.driver.order_serving.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.VerifyProvider;
import com.didi.sdk.business.api.VerifyRequest;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.peltelin.driver.order_serving.push.CommonDialogDmcMsgReceiver;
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

import java.util.ArrayList;
import java.util.List;

/**
 * A face-verification intercept pushed during pick-up goes through ServingInterceptUtil: a passed
 * check clears the order's intercept data, a failed one leaves the serving page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingFaceInterceptTest {

    private ActivityController<OrderServingActivity> page;
    private final List<VerifyRequest.Params> asked = new ArrayList<>();
    private boolean passes;

    @Before
    public void setUp() {
        OrderCache.getInstance().clearOrders();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-f";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        order.generalInterceptData = new InterceptModel();
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        ServiceHub.getInstance().register(VerifyProvider.Verifier.class, (params, callback) -> {
            asked.add(params);
            callback.onResult(new VerifyRequest.Result(passes, passes ? "ok" : "face mismatch"));
        });
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new android.content.Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-f")).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        ServiceHub.getInstance().unregister(VerifyProvider.Verifier.class);
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static final String PUSH = "{\"oid\":\"o-f\",\"type\":1,\"content\":\"{\\\"type\\\":5,"
                + "\\\"other_data\\\":{\\\"biz_code\\\":80001,\\\"face_session\\\":\\\"fs-1\\\"}}\"}";

    @Test
    public void passedFaceCheckClearsTheIntercept() throws Exception {
        passes = true;
        CommonDialogDmcMsgReceiver receiver = new CommonDialogDmcMsgReceiver();
        receiver.onReceived(new DmcMsg<>(new JSONObject(PUSH), receiver));
        ShadowLooper.idleMainLooper();

        assertEquals(1, asked.size());
        assertEquals("fs-1", asked.get(0).faceSession);
        assertNull(OrderCache.getInstance().getOrder("o-f").generalInterceptData);
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void failedFaceCheckLeavesTheServingPage() throws Exception {
        passes = false;
        CommonDialogDmcMsgReceiver receiver = new CommonDialogDmcMsgReceiver();
        receiver.onReceived(new DmcMsg<>(new JSONObject(PUSH), receiver));
        ShadowLooper.idleMainLooper();

        assertEquals(1, asked.size());
        assertTrue(page.get().isFinishing());
    }
}
