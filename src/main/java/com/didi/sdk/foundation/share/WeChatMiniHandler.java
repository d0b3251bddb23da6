/*
 * Handles requests arriving from WeChat. When WeChat opens the app with a ShowMessageFromWX
 * request, it builds the app's launch intent and sets the message's extra info as the intent data
 * URI. It then starts that intent through ActivityRouter. Other requests and all responses are
 * ignored.
 */
package com.didi.sdk.foundation.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.wechatbase.WeChatBaseHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WeChatMiniHandler implements WeChatBaseHandler {

    private static final String logTag = "WeChatMiniHandler -> ";

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        if (baseReq instanceof ShowMessageFromWX.Req) {
            Logger2.getInstance().info(logTag, "App launched by WeChat.");
            ActivityRouter router = ActivityRouter.getInstance();
            Intent intent = router.getLaunchIntent(activity);
            intent.setData(parseUri(((ShowMessageFromWX.Req) baseReq).message.messageExt));
            router.start(activity, intent);
        }
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
    }

    /**
     * Any exception from Uri.parse is printed and yields null, so the launch intent is then
     * started without data.
     */
    private Uri parseUri(String uriString) {
        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
}
