package com.peltelin.driver.order_serving.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy;
import com.peltelin.driver.order_serving.serving.component.drunkreport.DrunkReportHelper;
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult;
import com.peltelin.driver.order_serving.modifydeparture.api.ModifyDepartureBiz;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationBiz;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;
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
public class ServingRequestsTest {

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

    private static void await(AtomicReference<?> ref, AtomicReference<?> error) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null && error.get() == null && System.currentTimeMillis() < end) {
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
        await(answer, error);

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

    private static String accountPath(String rel) throws Exception {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    /** Keeps the answer or the error; subclassed with the answer type, which the network layer reads. */
    private abstract static class Into<T> implements NetRequestCallback<T> {
        final AtomicReference<T> answer;
        final AtomicReference<BaseNetResponse> error;

        Into(AtomicReference<T> answer, AtomicReference<BaseNetResponse> error) {
            this.answer = answer;
            this.error = error;
        }

        @Override
        public void onReceiveResponse(String requestId, T response) {
            answer.set(response);
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse response) {
            error.set(response);
        }
    }

    @Test
    public void driverAnswersThePassengersNewDestination() throws Exception {
        BackendStandIn.seed(accountPath("dUpdateDestReply/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-5\","
                + "\"update_id\":\"u-1\",\"accept_status\":1,\"to_name\":\"西站\"}}");
        AtomicReference<ModifyDestinationReplyResponse> answer = new AtomicReference<>();
        AtomicReference<BaseNetResponse> error = new AtomicReference<>();

        new ModifyDestinationBiz().replyModifyDestination("o-5", "u-1", ModifyDestinationBiz.STATUS_ACCEPT,
                ModifyDestinationBiz.ROLE_DRIVER, new Into<ModifyDestinationReplyResponse>(answer, error) { });
        await(answer, error);

        assertNotNull("error: " + error.get(), answer.get());
        assertEquals("西站", answer.get().data.toAddress);
        BackendStandIn.Request sent = BackendStandIn.requests("/dUpdateDestReply/index").get(0);
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("update_id=u-1"));
        assertTrue(params, params.contains("accept_status=1"));
        assertTrue(params, params.contains("role=1"));
    }

    @Test
    public void newDepartureIsFetchedForTheUpdate() throws Exception {
        BackendStandIn.seed(accountPath("dUpdateDeparture"), "{\"errno\":0,\"data\":{\"oid\":\"o-6\","
                + "\"from_lat\":\"39.91\",\"from_lng\":\"116.41\",\"from_name\":\"北门\"}}");
        AtomicReference<ModifyDepartureResultModel> answer = new AtomicReference<>();
        AtomicReference<BaseNetResponse> error = new AtomicReference<>();

        new ModifyDepartureBiz().updateDeparture("u-2", "o-6", new Into<ModifyDepartureResultModel>(answer, error) { });
        await(answer, error);

        assertNotNull("error: " + error.get(), answer.get());
        assertEquals("o-6", answer.get().getData().getOid());
        assertEquals("北门", answer.get().getData().fromAddr);
        BackendStandIn.Request sent = BackendStandIn.requests("/dUpdateDeparture").get(0);
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("update_id=u-2"));
    }

    @Test
    public void preCancelInfoIsAskedForTheOrder() throws Exception {
        BackendStandIn.seed("/biz-api/v1/driver/dGetPreCancelInfo/index", "{\"errno\":0,\"data\":{"
                + "\"title\":\"确定取消吗\",\"reason_list\":[\"乘客要求取消\"],\"rest_cancel_count\":2}}");
        AtomicReference<PreCancelInfoResponse> answer = new AtomicReference<>();
        AtomicReference<BaseNetResponse> error = new AtomicReference<>();

        new com.peltelin.driver.order_serving.api.GetOrderCancelInfo().fetchPreCancelInfoAsync("o-7", new Into<PreCancelInfoResponse>(answer, error) { });
        await(answer, error);

        assertNotNull("error: " + error.get(), answer.get());
        assertEquals(2, answer.get().data.restCancelCount);
        assertEquals("乘客要求取消", answer.get().data.reasonList.get(0));
        String params = BackendStandIn.requests("/dGetPreCancelInfo/index").get(0).query + "&"
                + BackendStandIn.requests("/dGetPreCancelInfo/index").get(0).body;
        assertTrue(params, params.contains("oid=o-7"));
    }

    @Test
    public void drunkPassengerReportIsSentAndAnnounced() throws Exception {
        BackendStandIn.seed("/biz-api/v1/driver/dDrunkReport", "{\"errno\":0,\"data\":{\"toast\":\"已上报\"}}");
        final List<android.content.Intent> sent = new java.util.ArrayList<>();
        com.didi.sdk.foundation.tools.BroadcastUtil.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                sent.add(intent);
            }
        }, DrunkReportHelper.ACTION_TRIP_DRUNK_REPORT_SUCCEED);
        final AtomicReference<DrunkReportResult.Data> answer = new AtomicReference<>();
        final AtomicReference<Object> failed = new AtomicReference<>();

        DrunkReportHelper.report("o-8", "q-1", "1", new DrunkReportHelper.TripInfoPageReportCallback() {
            @Override
            public void onReportSucceed(DrunkReportResult.Data info) {
                super.onReportSucceed(info);
                answer.set(info);
            }

            @Override
            public void onReportFailed() {
                failed.set(Boolean.TRUE);
            }
        });
        await(answer, failed);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("已上报", answer.get().getToast());
        assertEquals(1, sent.size());
        String body = BackendStandIn.requests("/dDrunkReport").get(0).body;
        assertTrue(body, body.contains("question_id=q-1") && body.contains("answer_type=1"));

        // Without a question nothing is sent and the caller hears of the failure.
        failed.set(null);
        DrunkReportHelper.report("o-8", null, "1", new DrunkReportHelper.TripInfoPageReportCallback() {
            @Override
            public void onReportFailed() {
                failed.set(Boolean.TRUE);
            }
        });
        assertEquals(Boolean.TRUE, failed.get());
        assertEquals(1, BackendStandIn.requests("/dDrunkReport").size());
    }
}
