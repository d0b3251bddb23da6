package com.kf.universal.base.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.IVerifyApi;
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
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

/** The host registers its token provider with the pay framework; the pay requests then carry its token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceManagerTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ParamsHolder.setProvider(null);
    }

    @After
    public void tearDown() {
        ParamsHolder.setProvider(null);
    }

    @Test
    public void registeredTokenGoesWithTheVerifyRequest() throws Exception {
        ServiceManager.getInstance().register(new ParamsProvider() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("trip_country", "CN");
                return params;
            }

            @Override
            public String getToken(Context context) {
                return "host-token-5";
            }
        });
        BackendStandIn.seed("/web_wallet/passenger/pay/channel/identity/verify", "{\"errno\":0,\"identity_exist\":1}");
        IVerifyApi api = DidiAuthFactory.create(RuntimeEnvironment.getApplication());
        AtomicBoolean answered = new AtomicBoolean();
        api.verifyIdentityV2(128, 260, new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(IdentityBean value) {
                answered.set(true);
            }

            @Override
            public void onFailure(IOException exception) {
                answered.set(true);
            }
        });
        for (int i = 0; i < 200 && !answered.get(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered.get());
        String sent = URLDecoder.decode(BackendStandIn.requests("/channel/identity/verify").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("host-token-5"));
        assertFalse(sent, sent.contains("null"));
    }
}
