package com.didi.payment.sign.sdk.sign.monthpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.didi.payment.sign.sdk.open.hundredtwentytwotbrzim.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.xiaojukeji.finance.hebe.HebeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

/** Month-pay signing: the finance page opens, the contract's status comes from the pay backend when the user is back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonthPayImplTest {

    private final List<String> results = new ArrayList<>();
    private final SignCallback callback = new SignCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onFailure(int errNo, String errMsg, String traceId) {
            results.add("failure " + errNo + " " + errMsg);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        HebeManager.answerNext(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        HebeManager.answerNext(null);
        BackendStandIn.reset();
    }

    private SignParam param() {
        SignParam param = new SignParam();
        param.channelId = 408;
        return param;
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no result", results.isEmpty());
    }

    @Test
    public void backFromTheFinancePageTheSignedStatusCompletesTheContract() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":0,\"status\":1,\"channel_id\":408}");
        MonthPayImpl impl = new MonthPayImpl(activity);

        impl.sign(param(), callback);
        assertSame(activity, HebeManager.getLastActivity());
        assertTrue(results.isEmpty());
        impl.onActivityResume();
        awaitResult();

        assertEquals("success", results.get(0));
        String sent = URLDecoder.decode(BackendStandIn.requests("/withholdPollingQuery").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("408"));
        impl.onActivityResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BackendStandIn.requests("/withholdPollingQuery").size());
    }

    @Test
    public void refusedContractReportsTheBackendsError() throws Exception {
        BackendStandIn.seed("/web_wallet/passenger/withholdPollingQuery", "{\"errno\":1001,\"errmsg\":\"签约失败\"}");
        MonthPayImpl impl = new MonthPayImpl(activity);
        impl.sign(param(), callback);
        impl.onActivityResume();
        awaitResult();
        assertEquals("failure 1001 签约失败", results.get(0));
    }

    @Test
    public void financePageSuccessReportsAtOnce() {
        HebeManager.answerNext(HebeManager.SUCCESS);
        new MonthPayImpl(activity).sign(param(), callback);
        assertEquals("success", results.get(0));
    }
}
