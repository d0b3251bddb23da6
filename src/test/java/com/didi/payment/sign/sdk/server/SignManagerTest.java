package com.didi.payment.sign.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didi.sdk.business.api.PayServiceProvider;
import com.didi.sdk.business.api.PayServiceRegistry;
import com.didichuxing.foundation.rpc.RpcBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignManagerTest {

    private SignManager manager;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        PayServiceRegistry.getInstance().setProvider(new PayServiceProvider.Callback() {
            @Override public String getHost() { return "https://app.example"; }
            @Override public String getOrderPrefix() { return "101-42-001"; }
            @Override public int getType() { return 2; }
            @Override public String getPayHost() { return "https://pay.example"; }
        });
        Application app = RuntimeEnvironment.getApplication();
        manager = new SignManager(app);
    }

    private static <T> T await(AtomicReference<T> ref, AtomicReference<IOException> error)
            throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null && error.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    private static <T> RpcBase.Callback<T> into(AtomicReference<T> ok, AtomicReference<IOException> err) {
        return new RpcBase.Callback<T>() {
            @Override public void onSuccess(T value) { ok.set(value); }
            @Override public void onFailure(IOException exception) { err.set(exception); }
        };
    }

    @Test
    public void signSendsChannelAndBindTypeAndParsesAnswer() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/withholdSign",
                "{\"errno\":0,\"sign_param\":\"contract-1\",\"polling_times\":5}");
        AtomicReference<SignResult> ok = new AtomicReference<>();
        AtomicReference<IOException> err = new AtomicReference<>();

        manager.sign(194, 3, "wx-app", null, "", into(ok, err));

        SignResult result = await(ok, err);
        assertNotNull(result);
        assertEquals("contract-1", result.signParam);
        assertEquals(5, result.pollingTimes);
        BackendStandIn.Request sent = BackendStandIn.requests("/withholdSign").get(0);
        String all = sent.query + "&" + sent.body;
        assertTrue(all, all.contains("channel_id"));
        assertTrue(all, all.contains("194"));
        assertTrue(all, all.contains("sign_scene"));
        assertTrue(all, all.contains("wx-app"));
        assertFalse(all, all.contains("return_url"));
        assertFalse(all, all.contains("callback_params"));
    }

    @Test
    public void pollReportsUnsignedUntilServerSaysSigned() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":0,\"status\":0}");
        AtomicReference<SignStatus> ok = new AtomicReference<>();
        AtomicReference<IOException> err = new AtomicReference<>();
        manager.pollSignStatus(150, 0, 0, into(ok, err));
        assertFalse(await(ok, err).isSigned());
        String all = BackendStandIn.requests("/withholdPollingQuery").get(0).query + "&"
                + BackendStandIn.requests("/withholdPollingQuery").get(0).body;
        assertTrue(all, all.contains("polling_times"));
        assertFalse(all, all.contains("action_type"));
        assertFalse(all, all.contains("sign_scene"));

        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":0,\"status\":1}");
        ok.set(null);
        manager.pollSignStatus(150, 1, 2, into(ok, err));
        assertTrue(await(ok, err).isSigned());
    }

    @Test
    public void cancelFailureReachesCallback() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/withholdCancel", 500, "busy");
        AtomicReference<SignCancelResult> ok = new AtomicReference<>();
        AtomicReference<IOException> err = new AtomicReference<>();
        manager.cancelSign(150, 1, into(ok, err));
        await(ok, err);
        assertNotNull(err.get());
    }
}
