package com.didichuxing.carface.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.carface.CarfaceConfig;
import com.didichuxing.carface.http.data.GuideResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

/** The car-face business functions: the guide call goes to the car-face gateway and its envelope is opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessFunctionHolderTest {

    private static final String GUIDE = "/sec/risk-gateway/common/dd_carface_guide";

    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        CarfaceConfig.setCustomUrl(false, null);
        CarfaceConfig.setDefaultUrl(null);
    }

    private void guide() throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("bizCode", 3001);
        BusinessFunctionHolder.getInstance(RuntimeEnvironment.getApplication()).getBusinessFunction()
                .guide("s-car", "tkn", "1.0.0", "{}", params,
                        new IBusinessFunction.DefaultCallback<com.didichuxing.dfbasesdk.data.NewBaseResult<GuideResult>, GuideResult>() {
                            @Override
                            protected void onSuccess(GuideResult result, int resCode, String reason) {
                                answer.set(new Object[]{"ok", result, resCode});
                            }

                            @Override
                            protected void onFailure(int errno, String errMsg) {
                                answer.set(new Object[]{"fail", errMsg, errno});
                            }
                        });
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer.get());
    }

    @Test
    public void guideReachesTheGatewayAndHandsBackTheResult() throws Exception {
        BackendStandIn.seed(GUIDE, "{\"apiCode\":200,\"apiMsg\":\"ok\",\"data\":{\"code\":100000,\"message\":\"ok\",\"result\":{}}}");
        guide();

        assertEquals("ok", answer.get()[0]);
        assertTrue(answer.get()[1] instanceof GuideResult);
        assertEquals(100000, answer.get()[2]);
        JSONObject sent = new JSONObject(BackendStandIn.requests(GUIDE).get(0).body);
        assertEquals("s-car", sent.getString("sessionId"));
        assertEquals("tkn", sent.getString("token"));
        assertEquals(3001, sent.getInt("bizCode"));
    }

    @Test
    public void aRefusedGuideIsAFailureWithTheServersCode() throws Exception {
        BackendStandIn.seed(GUIDE, "{\"apiCode\":200,\"apiMsg\":\"ok\",\"data\":{\"code\":100002,\"message\":\"token expired\"}}");
        guide();

        assertEquals("fail", answer.get()[0]);
        assertEquals("token expired", answer.get()[1]);
        assertEquals(100002, answer.get()[2]);
    }
}
