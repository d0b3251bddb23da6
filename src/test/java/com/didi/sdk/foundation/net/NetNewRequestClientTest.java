package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

/** The new request client's handlers (GET, simple GET, POST form, POST file) through the manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetNewRequestClientTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return false;
            }

            @Override
            public INetNewRequestConfig getNewRequestConfig() {
                return new INetNewRequestConfig() {
                    @Override public int getId() { return 1; }
                    @Override public boolean acceptUrl(String url) { return true; }
                    @Override public String getUid() { return "u1"; }
                    @Override public String getUrl() { return ""; }
                    @Override public boolean isEnabled() { return true; }
                    @Override public List<String> getPrimaryList() { return Collections.emptyList(); }
                    @Override public List<String> getSecondaryList() { return null; }
                };
            }
        });
    }

    private BaseNetResponse[] send(NetRequestType type, String path, String key, Object value) {
        AtomicReference<BaseNetResponse> ok = new AtomicReference<>();
        AtomicReference<BaseNetResponse> error = new AtomicReference<>();
        NetParam param = new NetParam.Builder()
                .setBaseUrl("https://api.driver.example")
                .setPath(path)
                .setRequestType(type)
                .putParam(key, value)
                .build();
        Object handle = NetRequestManager.getInstance().requestNewClient(param, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String tag, BaseNetResponse response) {
                ok.set(response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse e) {
                error.set(e);
            }
        });
        assertNotNull(handle);
        TestNet.awaitOnMain(() -> ok.get() != null || error.get() != null);
        return new BaseNetResponse[]{ok.get(), error.get()};
    }

    @Test
    public void getAndSimpleGetSendParametersInTheQuery() {
        BackendStandIn.seed("/dGet", "{\"errno\":0,\"errmsg\":\"got\"}");
        BaseNetResponse[] r = send(NetRequestType.GET, "/dGet", "oid", "o-9");
        assertEquals("got", r[0].errmsg);
        assertEquals("oid=o-9", BackendStandIn.requests("/dGet").get(0).query);

        send(NetRequestType.SIMPLE_GET, "/dGet", "page", 2);
        BackendStandIn.Request simple = BackendStandIn.requests("/dGet").get(1);
        assertEquals("GET", simple.method);
        assertEquals("page=2", simple.query);
    }

    @Test
    public void postSendsFormAndPostFileSendsMultipart() throws Exception {
        BackendStandIn.seed("/dPost", "{\"errno\":0}");
        send(NetRequestType.POST, "/dPost", "remark", "hello");
        BackendStandIn.Request form = BackendStandIn.requests("/dPost").get(0);
        assertEquals("POST", form.method);
        assertEquals("remark=hello", form.body);

        File audio = new File(app.getCacheDir(), "record.aac");
        Files.write(audio.toPath(), "AAC-BYTES".getBytes("UTF-8"));
        BackendStandIn.seed("/dUpload", "{\"errno\":0}");
        BaseNetResponse[] r = send(NetRequestType.POST_FILE, "/dUpload", "file", audio);
        assertNull(r[1]);
        String body = BackendStandIn.requests("/dUpload").get(0).body;
        assertTrue(body, body.contains("filename=\"record.aac\""));
        assertTrue(body, body.contains("AAC-BYTES"));
    }

    @Test
    public void serverErrorOfNewClientReachesErrorPath() {
        BackendStandIn.seed("/dFail", 503, "busy");
        BaseNetResponse[] r = send(NetRequestType.GET, "/dFail", "a", 1);
        assertNull(r[0]);
        assertEquals(app.getString(R.string.driver_sdk_local_err_network), r[1].errmsg);
    }
}
