package com.kf.universal.pay.sdk.channel.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** WeChat's answer to a payment reaches the pay channel's callback through WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {

    private final AtomicReference<WXPayResult> result = new AtomicReference<>();

    @Before
    public void setUp() {
        WXPayCallbackSingleton.clearInstance();
        WXPayImpl wx = new WXPayImpl(RuntimeEnvironment.getApplication());
        wx.registerApp("wx-app-1");
        wx.setCallback(result::set);
    }

    @After
    public void tearDown() {
        WXPayCallbackSingleton.clearInstance();
    }

    @Test
    public void weChatsPayAnswerReachesTheChannel() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "tx-1";

        activity.onResp(resp);

        assertEquals(WXPayResult.ERR_OK, result.get().errCode);
        assertEquals("tx-1", result.get().transaction);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingAnswerIsReportedAsUnknown() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        activity.onResp(null);
        assertEquals(WXPayResult.ERR_UNKNOWN, result.get().errCode);
    }
}
