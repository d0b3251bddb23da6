package com.kf.universal.pay.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.pay.sdk.channel.alipay.AliPayChannel;
import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.AliPayResult;
import com.kf.universal.pay.sdk.channel.wx.WXPayCallbackSingleton;
import com.kf.universal.pay.sdk.channel.wx.WXPayImpl;
import com.kf.universal.pay.sdk.channel.wx.WXPayResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Paying through the Alipay and WeChat channels: nothing is paid unless the cashier says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayChannelsTest {

    private Activity activity;

    @Before
    public void setUp() {
        PayTask.reset();
        WXPayCallbackSingleton.clearInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AliPayResult await(AtomicReference<AliPayResult> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no pay result", ref.get());
        return ref.get();
    }

    @Test
    public void alipayPaysWhenTheCashierConfirms() throws Exception {
        AtomicReference<AliPayResult> result = new AtomicReference<>();
        AliPayChannel channel = new AliPayChannel(activity);
        channel.setCallback(result::set);
        PayTask.answerNext("9000", "paid");

        channel.pay(activity, "app_id=2021&biz_content=trip-1");

        assertEquals(AliPayResult.CODE_SUCCESS, await(result).resultCode);
        assertEquals("paid", result.get().resultMessage);
        assertEquals("app_id=2021&biz_content=trip-1", PayTask.orders().get(0));
    }

    @Test
    public void alipayLeftUnpaidIsCancelled() throws Exception {
        AtomicReference<AliPayResult> result = new AtomicReference<>();
        AliPayImpl alipay = new AliPayImpl(activity);
        alipay.setCallback(result::set);

        alipay.pay2(activity, "app_id=2021&biz_content=trip-2");

        assertEquals(AliPayResult.CODE_CANCELLED, await(result).resultCode);
    }

    @Test
    public void alipayWithoutOrderFailsBeforeTheCashier() throws Exception {
        AtomicReference<AliPayResult> result = new AtomicReference<>();
        AliPayChannel channel = new AliPayChannel(activity);
        channel.setCallback(result::set);

        channel.pay(activity, "");

        assertEquals(AliPayResult.CODE_UNKNOWN_ERROR, await(result).resultCode);
        assertTrue(PayTask.orders().isEmpty());
        assertFalse(channel.isAppInstalled());
    }

    @Test
    public void wechatPayWithoutWeChatIsUnsupported() {
        AtomicReference<WXPayResult> result = new AtomicReference<>();
        WXPayImpl wx = new WXPayImpl(RuntimeEnvironment.getApplication());
        wx.setCallback(result::set);
        wx.registerApp("wx-app-1");
        assertEquals("wx-app-1", WXPayCallbackSingleton.getInstance().getAppId());

        HashMap<String, Object> order = new HashMap<>();
        order.put("appid", "wx-app-1");
        order.put("prepayid", "prepay-9");
        wx.pay(order);

        assertFalse(wx.isInstalled());
        assertEquals(WXPayResult.CODE_UNSUPPORTED, result.get().errCode);
    }
}
