package com.kf.universal.auth.api.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.feature.verify.presenter.DidiAuthFactory;
import com.kf.universal.base.holder.ParamsHolder;
import com.kf.universal.base.service.provider.ParamsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

/** The verify / bind calls of the pay SDK against the pay backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyApiTest {

    private final List<Object> answers = new ArrayList<>();

    private <T> RpcService.Callback<T> recorder() {
        return new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T value) {
                answers.add(value);
            }

            @Override
            public void onFailure(IOException exception) {
                answers.add(exception);
            }
        };
    }

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ParamsHolder.setProvider(new ParamsProvider() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("city_id", 1);
                return params;
            }

            @Override
            public String getToken(Context context) {
                return "driver-token";
            }
        });
    }

    @After
    public void tearDown() {
        ParamsHolder.setProvider(null);
        BackendStandIn.reset();
    }

    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no answer", answers.isEmpty());
    }

    private static String body(String suffix) throws Exception {
        return URLDecoder.decode(BackendStandIn.requests(suffix).get(0).body, "UTF-8");
    }

    @Test
    public void authCodeVerificationSendsTheCodeAndReadsTheIdentity() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/pay/channel/identity/verify",
                "{\"errno\":0,\"identity_exist\":1}");
        IVerifyApi api = DidiAuthFactory.create(RuntimeEnvironment.getApplication());

        api.verifyIdentity(128, "tok-1", 260, VerifyApiImpl.opTypeAuthCode, "ali-code-7", recorder());
        awaitAnswer();

        IdentityBean identity = (IdentityBean) answers.get(0);
        assertEquals(0, identity.errNo);
        assertEquals(1, identity.idnetityExist);
        String sent = body("/channel/identity/verify");
        assertTrue(sent, sent.contains("auth_code") && sent.contains("ali-code-7"));
        assertTrue(sent, sent.contains("op_type") && sent.contains("publicParam") && sent.contains("driver-token"));
        assertFalse(sent, sent.contains("open_id"));
    }

    @Test
    public void bindChannelReturnsTheChannelsBindPage() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/pay/channel/bind",
                "{\"errno\":0,\"bind_url\":\"alipays://bind?id=9\"}");
        IVerifyApi api = DidiAuthFactory.create(RuntimeEnvironment.getApplication());

        api.bindChannel(128, "tok-1", recorder());
        awaitAnswer();

        BindUrlBean bind = (BindUrlBean) answers.get(0);
        assertNotNull(bind);
        assertEquals("alipays://bind?id=9", bind.bindUrl);
        assertTrue(body("/channel/bind").contains("channel_id"));
    }

    @Test
    public void unreachableVerifyFailsThroughTheCallback() throws Exception {
        IVerifyApi api = DidiAuthFactory.create(RuntimeEnvironment.getApplication());
        api.verifyIdentityV2(127, 260, recorder());
        awaitAnswer();
        assertTrue(answers.get(0) instanceof IOException);
    }
}
