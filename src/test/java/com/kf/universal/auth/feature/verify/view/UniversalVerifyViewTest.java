package com.kf.universal.auth.feature.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The verify screen as UniversalPayAPI opens it: channel list from the backend stand-in, then a result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniversalVerifyViewTest {

    private final List<String> events = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private UniversalVerifyView verifyView;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/web_wallet/passenger/pay/v2/channel/list",
                "{\"errno\":0,\"title\":\"核验身份\",\"default_channel\":127,"
                        + "\"pay_methods\":[{\"title\":\"在线核验\",\"btn_msg\":\"去核验\",\"desc\":\"用{支付宝}或{微信}核验\","
                        + "\"pay_channel_list\":[{\"channel_id\":128,\"channel_name\":\"支付宝\"},{\"channel_id\":127,\"channel_name\":\"微信\"}]}]}");
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        VerifyParam param = new VerifyParam();
        param.token = "driver-token";
        param.productLine = 260;
        verifyView = UniversalPayAPI.showVerifyView(controller.get(), param, new VerifyCallback() {
            @Override
            public void onVerifyResult(int channelId, String unionId) {
                events.add("verified " + channelId + " " + unionId);
            }

            @Override
            public void startSign(int channelId, int code) {
                events.add("sign " + channelId + " " + code);
            }

            @Override
            public void onError(int channelId, int code) {
                events.add("error " + channelId + " " + code);
            }
        });
        UniversalPayThirdView list = verifyView.findViewById(R.id.universal_verify_method);
        waitFor(() -> list.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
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
    public void showsTheChannelListAndClosesWithTheSelectedChannel() {
        TextView title = verifyView.findViewById(R.id.tv_title_main);
        assertEquals("核验身份", title.getText().toString());
        assertEquals("去核验", ((TextView) verifyView.findViewById(R.id.btn_verify)).getText().toString());
        assertEquals("用支付宝或微信核验", ((TextView) verifyView.findViewById(R.id.tv_desc_online)).getText().toString());
        UniversalPayThirdView list = verifyView.findViewById(R.id.universal_verify_method);
        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(R.id.tv_channel_content)).getText().toString());
        assertEquals(127, verifyView.getCheckedChannelId());

        list.getChildAt(0).performClick();
        assertEquals(128, verifyView.getCheckedChannelId());

        verifyView.findViewById(R.id.iv_close).performClick();
        assertEquals("error 128 -2", events.get(0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void alipayAuthCodeBroadcastVerifiesTheIdentity() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/pay/channel/identity/verify", "{\"errno\":0,\"identity_exist\":1}");
        UniversalPayThirdView list = verifyView.findViewById(R.id.universal_verify_method);
        list.getChildAt(0).performClick();

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("driver://alipay/auth?authCode=ali-code-9"));
        Intent broadcast = new Intent(IdentityConfig.externalIntentAction);
        broadcast.putExtra(IdentityConfig.extraIntent, back);
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(broadcast);

        waitFor(() -> events.contains("verified 128 ali-code-9"));
        assertTrue(controller.get().isFinishing());
        String sent = java.net.URLDecoder.decode(BackendStandIn.requests("/identity/verify").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("ali-code-9"));
    }
}
