package com.didi.payment.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.proxy.PayBaseProxy;
import com.didi.payment.sign.view.activity.SignHalfLayerActivity;
import com.fennevex.pay.pay.model.pay.PageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** SignPageOpener opens the FinPay sign page (the app's sign half layer) and hands its result back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignPageOpenerTest {

    private static final String INFO = "/web_wallet/passenger/hxz/withholdSignInfo";

    private int code = -1;
    private Map result;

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

    private Intent open(FragmentActivity host, int pageType, String token) {
        SignPageOpener.openPage(host, new SignPageOpener.PageParams(pageType, token), (resultCode, msg, map) -> {
            code = resultCode;
            result = map;
        });
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void signPageSignsThroughTheBackendAndAnswersTheCaller() throws Exception {
        BackendStandIn.seed(INFO, "{\"errno\":0,\"data\":{\"sign_list\":[{\"channel_id\":408,\"name\":\"Month pay\",\"sign_status\":0}]}}");
        BackendStandIn.seed("/web_wallet/passenger/withholdSign", "{\"errno\":0}");
        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":0,\"status\":1,\"channel_id\":408}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = open(host, PageType.SIGN.getType(), "tk-7");
        assertNotNull(intent);

        Intent explicit = new Intent(intent).setClass(host, SignHalfLayerActivity.class);
        ActivityController<SignHalfLayerActivity> controller = Robolectric.buildActivity(SignHalfLayerActivity.class, explicit).setup();
        SignHalfLayerActivity page = controller.get();
        LinearLayout rows = page.findViewById(R.id.sign_list_channels);
        await(() -> rows.getChildCount() == 1);
        assertTrue(BackendStandIn.requests(INFO).get(0).body.contains("tk-7"));

        rows.getChildAt(0).performClick();
        await(() -> !BackendStandIn.requests("/withholdSign").isEmpty());
        await(() -> {
            if (!page.isFinishing()) {
                controller.pause().resume();
            }
            return page.isFinishing();
        });
        shadowOf(host).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, code);
        assertEquals(408, result.get("channel_id"));
    }

    @Test
    public void unknownPageTypeFailsAtOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNull(open(host, 99, "tk-7"));
        assertEquals(0, code);
    }

    @Test
    public void leavingThePageAnswersCancelled() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = open(host, PageType.SIGN.getType(), "tk-7");
        shadowOf(host).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, code);
    }
}
