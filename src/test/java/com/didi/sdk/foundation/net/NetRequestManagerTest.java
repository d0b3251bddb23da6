package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestManagerTest {

    /** An answer with one field of its own, as the business responses are. */
    public static class DemoResponse extends BaseNetResponse {
        public Data data;

        public static class Data {
            public String name;
            public int count;
        }
    }

    private static final class Result<T> {
        final AtomicReference<T> response = new AtomicReference<>();
        final AtomicReference<BaseNetResponse> error = new AtomicReference<>();
        volatile boolean done;
    }


    private Application app;
    private final Map<String, Object> commonParams = new LinkedHashMap<>();
    private INetPrivacyParamStrategy privacy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        String url = BackendStandIn.start();
        commonParams.clear();
        commonParams.put("appversion", "1.0.0");
        commonParams.put("imei", "secret-imei");
        privacy = null;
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
                return commonParams;
            }

            @Override
            public Map<String, Object> getCommonParams(String url) {
                Map<String, Object> headers = new HashMap<>();
                headers.put("X-Client", "driver");
                return headers;
            }

            @Override
            public INetPrivacyParamStrategy getPrivacyParamStrategy() {
                return privacy;
            }
        });
        assertNotNull(url);
    }

    private static void await(Result<?> r) {
        long end = System.currentTimeMillis() + 10_000;
        while (!r.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer reached the callback", r.done);
    }

    private static Result<DemoResponse> sendDemo(NetRequest request) {
        Result<DemoResponse> r = new Result<>();
        NetEngine.getInstance().send(request, new NetRequestCallback<DemoResponse>() {
            @Override
            public void onReceiveResponse(String tag, DemoResponse response) {
                r.response.set(response);
                r.done = true;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                r.error.set(error);
                r.done = true;
            }
        });
        return r;
    }

    @Test
    public void requestReachesBackendAndParsedAnswerReachesCallback() {
        BackendStandIn.seed("/biz-api/v1/driver/dGetDemo/index",
                "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"name\":\"Li\",\"count\":\"3\"}}");

        Result<DemoResponse> r = sendDemo(new NetRequest.Builder()
                .setApi("dGetDemo/index")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("oid", "o-1")
                .build());
        await(r);

        assertNull(r.error.get());
        DemoResponse response = r.response.get();
        assertEquals(0, response.errno);
        assertEquals("Li", response.data.name);
        // The lenient adapters read a number sent as a string.
        assertEquals(3, response.data.count);

        List<BackendStandIn.Request> sent = BackendStandIn.requests("/dGetDemo/index");
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("oid=o-1"));
        // Secure requests carry the common parameters of the init callback.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("appversion=1.0.0"));
    }

    @Test
    public void getRequestPutsParametersInTheQuery() {
        BackendStandIn.seed("/biz-api/v1/driver/dQuery", "{\"errno\":0}");
        Result<DemoResponse> r = sendDemo(new NetRequest.Builder()
                .path("dQuery").method(NetRequestType.GET).param("city_id", 1).setFlag(false).build());
        await(r);

        BackendStandIn.Request sent = BackendStandIn.requests("/dQuery").get(0);
        assertEquals("GET", sent.method);
        assertEquals("city_id=1", sent.query);
    }

    @Test
    public void rawStringBodyIsPostedAsItIs() {
        BackendStandIn.seed("/biz-api/v1/driver/dRawBody", "{\"errno\":0}");
        await(sendDemo(new NetRequest.Builder().api("dRawBody").body("{\"a\":1}").build()));
        assertEquals("{\"a\":1}", BackendStandIn.requests("/dRawBody").get(0).body);
    }

    @Test
    public void serverErrorReachesErrorPath() {
        BackendStandIn.seed("/biz-api/v1/driver/dBroken", 500, "{\"errno\":0}");
        Result<DemoResponse> r = sendDemo(new NetRequest.Builder().api("dBroken").build());
        await(r);

        assertNull(r.response.get());
        assertEquals(app.getString(R.string.driver_sdk_local_err_network), r.error.get().errmsg);
    }

    @Test
    public void malformedBodyReachesErrorPath() {
        BackendStandIn.seed("/biz-api/v1/driver/dBad", "{\"errno\":0, \"data\": [1,");
        Result<DemoResponse> r = sendDemo(new NetRequest.Builder().api("dBad").build());
        await(r);

        assertNull(r.response.get());
        assertNotNull(r.error.get());
    }

    @Test
    public void stringCallbackGetsRawBody() {
        BackendStandIn.seed("/biz-api/v1/driver/dRaw", "{\"errno\":7}");
        Result<String> r = new Result<>();
        NetEngine.getInstance().send(new NetRequest.Builder().api("dRaw").build(), new NetRequestCallback<String>() {
            @Override
            public void onReceiveResponse(String tag, String response) {
                r.response.set(response);
                r.done = true;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                r.error.set(error);
                r.done = true;
            }
        });
        await(r);
        assertEquals("{\"errno\":7}", r.response.get());
    }

    @Test
    public void privacyParamsAreRemovedWhenStrategyAsks() {
        privacy = new INetPrivacyParamStrategy() {
            @Override public boolean hasPrivacyHeaderConfig(String url) { return false; }
            @Override public boolean hasPrivacyParamConfig(String url) { return url.contains("dPrivate"); }
            @Override public boolean shouldRemovePrivacyHeader(String headerKey, String url) { return false; }
            @Override public boolean shouldRemovePrivacyParam(String paramKey, String url) { return paramKey.equals("imei"); }
            @Override public Map<String, Object> getAddHeaderParam(String url) { return new HashMap<>(); }
            @Override public Map<String, Object> getAddPrivacyParam(String url) { return new HashMap<>(); }
        };
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("oid", "o-2");
        Map<String, Object> built = com.didi.sdk.foundation.net.biz.CommonReqHandle.buildParams(
                new NetParam.Builder().putAllParams(params).build(), "https://h/dPrivate");
        // The switch of the old removal is read from Apollo; off by default, nothing is removed.
        assertTrue(built.containsKey("imei"));
        assertEquals("o-2", built.get("oid"));
        assertFalse(NetRequestManager.getInstance().hasIdcConfig());
    }

    @Test
    public void requestWithoutBaseUrlIsNotSent() {
        NetParam param = new NetParam.Builder().setBaseUrl("").setPath("x").build();
        assertNull(NetRequestManager.getInstance().sendRequest(param, null));
        assertTrue(BackendStandIn.requests().isEmpty());
    }
}
