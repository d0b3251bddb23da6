package com.kf.universal.auth.feature.verify.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Identity verification and the sign it falls back to, against the pay backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyPresenterTest {

    private final List<String> events = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private VerifyPresenter presenter;

    /** The verify screen as the presenter drives it (records what it is told). */
    private class ScreenRecorder implements VerifyContract.View {
        @Override public void showLoading(String msg) { }
        @Override public void hideLoading() { }
        @Override public void showVerifyError(int code, String msg) { events.add("error " + code); }
        @Override public void showContent() { events.add("content"); }
        @Override public void showLoadError(int code, String msg) { events.add("load error " + code); }
        @Override public void setPayMethods(VerifyBean bean) { events.add("methods " + bean.payMethods.size()); }
        @Override public void close() { events.add("close"); }
        @Override public Context getContext() { return controller.get(); }
        @Override public FragmentActivity getFragmentActivity() { return controller.get(); }
        @Override public Fragment getFragment() { return null; }
    }

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        presenter = new VerifyPresenter(new ScreenRecorder());
        VerifyParam param = new VerifyParam();
        param.token = "driver-token";
        param.productLine = 260;
        presenter.setParams(param, new VerifyCallback() {
            @Override
            public void onVerifyResult(int channelId, String unionId) {
                events.add("verified " + channelId + " " + unionId);
            }

            @Override
            public void startSign(int channelId, int code) {
                events.add("sign " + channelId + " " + code);
            }
        });
    }

    @After
    public void tearDown() {
        BackendStandIn.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void noIdentityAsksTheCallerToSign() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/pay/channel/identity/verify", "{\"errno\":0,\"identity_exist\":0}");
        presenter.verifyIdentity(128, 2, "ali-code-7");
        waitFor(() -> events.contains("sign 128 -3"));
        assertFalse(events.contains("close"));
    }

    @Test
    public void signFlowSignsThroughTheChannelPageAndCloses() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/withholdSign", "{\"errno\":0,\"sign_url\":\"alipays://sign?c=1\"}");
        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":0,\"status\":1,\"channel_id\":183}");
        SignInfo info = new SignInfo();
        info.channelId = 183;

        presenter.startSign(info, 0);
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null
                || shadowOf((Application) controller.get().getApplicationContext()).peekNextStartedActivity() != null);
        Intent opened = shadowOf((Application) controller.get().getApplicationContext()).peekNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(controller.get()).peekNextStartedActivity();
        }
        assertEquals("alipays://sign?c=1", opened.getDataString());
        String sent = URLDecoder.decode(BackendStandIn.requests("/withholdSign").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("183") && sent.contains("24"));

        controller.pause().resume();
        waitFor(() -> events.contains("close"));
        assertEquals(1, BackendStandIn.requests("/withholdPollingQuery").size());
    }
}
