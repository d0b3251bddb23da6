package com.didi.drivingrecorder.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.foundation.net.rpc.http.hundredtwentytwocnjtatgl_2;
import com.didichuxing.foundation.net.rpc.http.hundredtwentytwowhzba_2;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import backend.BackendStandIn;
import netcore.NetConfig;
import netcore.SignUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecorderInterceptorsTest {
    private final List<hundredtwentytwowhzba_2> sent = new ArrayList<>();
    /** The last step before the transport: remembers what the interceptors made of the request. */
    private final RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> recorder = chain -> {
        sent.add(chain.getRequest());
        return chain.hundredtwentytwotbrzim(chain.getRequest());
    };

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        NetConfig.signKey = "k";
        NetConfig.appSource = "recorder";
        NetConfig.signEnabled = true;
        NetConfig.commonHeaders.clear();
        NetConfig.commonHeaders.put("ver", "7");
    }

    private hundredtwentytwocnjtatgl_2 call(RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> interceptor,
                                            String url, String body) throws Exception {
        hundredtwentytwowhzba_2 request = new hundredtwentytwowhzba_2(url, "POST",
                Collections.singletonMap("sign", "stale"), body.getBytes(StandardCharsets.UTF_8), "application/json");
        return hundredtwentytwocnjtatgl_2.call(request, Arrays.asList(interceptor, recorder));
    }

    @Test
    public void theSignInterceptorMovesTheSignParamsIntoATimestampedSignature() throws Exception {
        BackendStandIn.seed("/recorder/gift/upload", "{\"status\":0,\"message\":\"ok\",\"data\":{\"download_url\":\"https://f.example/1\","
                + "\"md5\":\"abc\",\"resource_key\":\"r1\",\"cipherVersion\":2}}");
        String signParam = "SignParam=" + URLEncoder.encode("{\"uid\":\"9\"}", "UTF-8");

        hundredtwentytwocnjtatgl_2 response = call(new HttpRpcInterceptor(),
                "https://recorder.example/recorder/gift/" + signParam + "/upload?x=1", "{\"a\":1}");

        hundredtwentytwowhzba_2 out = sent.get(0);
        assertFalse(out.getUrl().contains("SignParam"));
        assertTrue(out.getUrl().startsWith("https://recorder.example/recorder/gift/upload?x=1&ts="));
        String ts = out.getUrl().substring(out.getUrl().indexOf("ts="));
        assertEquals(SignUtils.getSign(ts, "{\"uid\":\"9\"}", "{\"a\":1}", "k", "recorder"), out.getHeaders().get("sign"));
        assertEquals("7", out.getHeaders().get("ver"));

        // The backend stand-in got it, and its answer parses.
        assertEquals(1, BackendStandIn.requests("/recorder/gift/upload").size());
        assertTrue(BackendStandIn.requests("/recorder/gift/upload").get(0).query.startsWith("x=1&ts="));
        DataResponse<GiftUploadResponse> parsed = new Gson().fromJson(
                new InputStreamReader(response.getBody().getContent(), StandardCharsets.UTF_8),
                new TypeToken<DataResponse<GiftUploadResponse>>() {}.getType());
        assertEquals("ok", parsed.getMessage());
        assertEquals("r1", parsed.getData().getResourceKey());
        assertEquals(2, parsed.getData().getCipherVersion());
        assertEquals("https://f.example/1", parsed.getData().getDownloadUrl());
    }

    @Test
    public void unsignedRequestsLoseTheStaleSignAndEnforcedOnesStillSign() throws Exception {
        BackendStandIn.seed("/recorder/list", "{\"status\":0}");
        NetConfig.signEnabled = false;
        String signParam = "SignParam=" + URLEncoder.encode("{\"detectId\":12}", "UTF-8");

        call(new HttpRpcInterceptor(), "https://recorder.example/recorder/" + signParam + "/list", "");
        assertNull(sent.get(0).getHeaders().get("sign"));
        assertEquals("https://recorder.example/recorder/list", sent.get(0).getUrl());

        call(new HttpRpcAlgorithmInterceptor(), "https://recorder.example/recorder/" + signParam + "/list", "");
        assertEquals("https://recorder.example/recorder/list?detectId=12", sent.get(1).getUrl());

        call(new HttpEnforceSignRpcInterceptor(), "https://recorder.example/recorder/" + signParam + "/list", "");
        assertNotNull(sent.get(2).getHeaders().get("sign"));
        assertEquals("2.0", sent.get(2).getHeaders().get("signVersion"));
        assertEquals("recorder", sent.get(2).getHeaders().get("src"));
        assertEquals(3, BackendStandIn.requests("/recorder/list").size());

        X509TrustManager trust = (X509TrustManager) new RootCATransporter().getTrustManager();
        assertNotNull(trust);
        assertNotNull(new RootCATransporter().getSSLSocketFactory());
    }
}
