package com.didi.payment.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.proxy.PayBaseProxy;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.view.activity.SignHalfLayerActivity;
import com.didi.payment.sign.view.activity.SignListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The sign (auto-pay contract) pages opened through SignLauncher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignLauncherTest {

    private static final String INFO = "/web_wallet/passenger/hxz/withholdSignInfo";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        PayBaseProxy.setDelegate(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent launched(boolean halfLayer) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KFSignParms parms = new KFSignParms();
        parms.token = "tk-1";
        if (halfLayer) {
            SignLauncher.openHalfLayer(host, parms);
        } else {
            SignLauncher.openSignList(host, parms);
        }
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void signListShowsTheChannelsAndSetsTheDefault() throws Exception {
        BackendStandIn.seed(INFO, "{\"errno\":0,\"data\":{\"default_channel\":127,\"sign_list\":["
                + "{\"channel_id\":127,\"name\":\"WeChat\",\"sign_status\":1},{\"channel_id\":134,\"name\":\"Alipay\",\"sign_status\":1}]}}");
        BackendStandIn.seed("/web_wallet/passenger/setDefaultChannel", "{\"channel_id\":134}");
        Intent intent = launched(false);
        assertEquals(SignListActivity.class.getName(), intent.getComponent().getClassName());
        SignListActivity page = Robolectric.buildActivity(SignListActivity.class, intent).setup().get();
        LinearLayout rows = page.findViewById(R.id.sign_list_channels);
        await(() -> rows.getChildCount() == 2);
        assertTrue(rows.getChildAt(0).isSelected());
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("Alipay"));
        String query = BackendStandIn.requests(INFO).get(0).body;
        assertTrue(query, query.contains("tk-1") && query.contains("checkInsurance"));

        rows.getChildAt(1).performClick();
        await(() -> BackendStandIn.requests(INFO).size() == 2);
        String set = BackendStandIn.requests("/setDefaultChannel").get(0).body;
        assertTrue(set, set.contains("134") && set.contains("tk-1"));
    }

    @Test
    public void serverErrorIsShown() throws Exception {
        BackendStandIn.seed(INFO, "{\"errno\":101,\"errmsg\":\"login expired\"}");
        SignListActivity page = Robolectric.buildActivity(SignListActivity.class, launched(false)).setup().get();
        TextView message = page.findViewById(R.id.sign_list_message);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("login expired", message.getText().toString());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.sign_list_channels)).getChildCount());
    }

    @Test
    public void halfLayerSignsAnUnsignedChannelAndCloses() throws Exception {
        BackendStandIn.seed(INFO, "{\"errno\":0,\"data\":{\"default_channel\":127,\"sign_list\":["
                + "{\"channel_id\":127,\"name\":\"WeChat\",\"sign_status\":1},{\"channel_id\":408,\"name\":\"Month pay\",\"sign_status\":0}]}}");
        BackendStandIn.seed("/web_wallet/passenger/withholdSign", "{\"errno\":0}");
        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":0,\"status\":1,\"channel_id\":408}");
        Intent intent = launched(true);
        assertEquals(SignHalfLayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SignHalfLayerActivity> controller = Robolectric.buildActivity(SignHalfLayerActivity.class, intent).setup();
        SignHalfLayerActivity page = controller.get();
        LinearLayout rows = page.findViewById(R.id.sign_list_channels);
        await(() -> rows.getChildCount() == 1);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("Month pay"));

        rows.getChildAt(0).performClick();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("SignWithUIFragment"));
        await(() -> !BackendStandIn.requests("/withholdSign").isEmpty());
        assertTrue(BackendStandIn.requests("/withholdSign").get(0).body.contains("408"));
        assertFalse(page.isFinishing());

        // The user comes back from the channel's page (again until the sign answer has landed).
        await(() -> {
            if (!page.isFinishing()) {
                controller.pause().resume();
            }
            return page.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(408, shadowOf(page).getResultIntent().getIntExtra("channel_id", 0));
    }
}
