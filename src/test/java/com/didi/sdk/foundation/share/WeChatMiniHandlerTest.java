package com.didi.sdk.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.sdk.wechatbase.WechatBaseConfig;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** WeChat opening the app from a mini program message, and WeChat's answers, through the app's WeChat entry page. */
@RunWith(RobolectricTestRunner.class)
public class WeChatMiniHandlerTest {

    private ActivityController<WXEntryActivity> controller;

    @After
    public void tearDown() {
        WechatBaseConfig.setDelegate(null);
        if (controller != null) {
            controller.destroy();
        }
    }

    private WXEntryActivity openEntry() {
        controller = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create();
        return controller.get();
    }

    @Test
    public void miniProgramMessageOpensTheAppWithItsLink() {
        WXEntryActivity entry = openEntry();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "peltelindriver://order/detail?oid=88";

        entry.onReq(req);

        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("peltelindriver://order/detail?oid=88", started.getDataString());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareAnswerReachesTheShareDelegate() {
        AtomicReference<BaseResp> heard = new AtomicReference<>();
        WechatBaseConfig.setDelegate(heard::set);
        WXEntryActivity entry = openEntry();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        entry.onResp(resp);

        assertSame(resp, heard.get());
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }
}
