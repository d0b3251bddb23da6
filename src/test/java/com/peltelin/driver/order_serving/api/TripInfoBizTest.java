package com.peltelin.driver.order_serving.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.model.TripInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripInfoBizTest {

    private static final String PATH = "/biz-api/v1/driver/dOrderTripInfo/index";

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return "https://api.driver.example/biz-api/v1/driver/";
            }

            @Override
            public Map<String, Object> getRequestParams(NetParam param, String url) {
                return new HashMap<>();
            }

            @Override
            public Map<String, Object> getCommonParams(String url) {
                return new HashMap<>();
            }

            @Override
            public INetPrivacyParamStrategy getPrivacyParamStrategy() {
                return null;
            }
        });
        CityManager.getInstance().updateLocation(39.9, 116.4, "1");
    }

    private static <T> void await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void tripInfoOfTheServingOrderComesFromTheBackend() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-1\","
                + "\"order_list\":[{\"oid\":\"o-1\",\"order_detail\":{\"oid\":\"o-1\",\"status\":4}}],"
                + "\"tips\":{\"text\":\"乘客已上车\"},"
                + "\"serial_info\":{\"show_button\":1,\"online_text\":\"收车\"}}}");
        final AtomicReference<NTripInfoResponse> answer = new AtomicReference<>();
        final AtomicReference<BaseNetResponse> error = new AtomicReference<>();

        new TripInfoBiz().fetchTripInfoAsync("o-1", "t-1", new NetRequestCallback<NTripInfoResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NTripInfoResponse response) {
                answer.set(response);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse response) {
                error.set(response);
            }
        });
        await(answer);

        assertNotNull("error: " + error.get(), answer.get());
        TripInfoModel model = new TripInfoModel(answer.get());
        NTripInfoResponse.TravelDetail detail = model.getTravelDetail();
        assertNotNull(detail);
        assertEquals("o-1", detail.order_list.get(0).order_detail.oid);
        assertEquals(4, detail.order_list.get(0).getOrderStatus());
        assertEquals("乘客已上车", detail.tips.tipsText);
        assertEquals(1, detail.serial_info.show_button);

        List<BackendStandIn.Request> sent = BackendStandIn.requests("/dOrderTripInfo/index");
        assertEquals(1, sent.size());
        String params = sent.get(0).query + "&" + sent.get(0).body;
        assertTrue(params, params.contains("oid=o-1"));
        assertTrue(params, params.contains("travel_id=t-1"));
        assertTrue(params, params.contains("city_id=1"));
    }

    @Test
    public void missingTravelListGivesNoTravelDetail() {
        assertEquals(null, new TripInfoModel(null).getTravelDetail());
        assertEquals(null, new TripInfoModel(new NTripInfoResponse()).getTravelDetail());
    }
}
