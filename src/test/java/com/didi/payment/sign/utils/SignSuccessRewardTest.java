package com.didi.payment.sign.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.proxy.PayBaseProxy;
import com.didi.payment.sign.R;
import com.didi.payment.sign.SignLauncher;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.view.activity.SignListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import rewarddialog.SignSucRewardDialog;

/** After a channel is signed on the sign list, the reward the pay backend offers for it is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignSuccessRewardTest {

    private static final String INFO = "/web_wallet/passenger/hxz/withholdSignInfo";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        PayBaseProxy.setDelegate(null);
        BackendStandIn.seed(INFO, "{\"errno\":0,\"data\":{\"default_channel\":127,\"sign_list\":["
                + "{\"channel_id\":127,\"name\":\"WeChat\",\"sign_status\":1},{\"channel_id\":408,\"name\":\"Month pay\",\"sign_status\":0}]}}");
        BackendStandIn.seed("/web_wallet/passenger/withholdSign", "{\"errno\":0}");
        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":0,\"status\":1,\"channel_id\":408}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private SignListActivity signMonthPay() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KFSignParms parms = new KFSignParms();
        parms.token = "tk-2";
        SignLauncher.openSignList(host, parms);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SignListActivity> controller = Robolectric.buildActivity(SignListActivity.class, intent).setup();
        SignListActivity page = controller.get();
        LinearLayout rows = page.findViewById(R.id.sign_list_channels);
        await(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        await(() -> !BackendStandIn.requests("/withholdSign").isEmpty());
        // The user comes back from the channel's page until the sign answer has landed.
        await(() -> {
            if (BackendStandIn.requests("/freepay/info").isEmpty()) {
                controller.pause().resume();
            }
            return !BackendStandIn.requests("/freepay/info").isEmpty();
        });
        return page;
    }

    @Test
    public void rewardOfTheSignedChannelIsShown() throws Exception {
        BackendStandIn.seed("/freepay/info", "{\"errno\":0,\"data\":{\"title\":\"Signed!\",\"content\":\"3 trips 10% off\","
                + "\"button_text\":\"See\",\"link_url\":\"https://wallet.example/reward\"}}");
        SignListActivity page = signMonthPay();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("SignSucRewardDialog") != null);

        SignSucRewardDialog dialog = (SignSucRewardDialog) page.getSupportFragmentManager().findFragmentByTag("SignSucRewardDialog");
        assertEquals("Signed!", dialog.data.title);
        String sent = URLDecoder.decode(BackendStandIn.requests("/freepay/info").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("sign_result") && sent.contains("408") && sent.contains("tk-2"));

        dialog.onLinkClick.invoke(dialog.data.linkUrl);
        assertEquals("https://wallet.example/reward", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void noRewardWhenTheServerRefuses() throws Exception {
        BackendStandIn.seed("/freepay/info", "{\"errno\":500}");
        SignListActivity page = signMonthPay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(page.getSupportFragmentManager().findFragmentByTag("SignSucRewardDialog"));
    }
}
