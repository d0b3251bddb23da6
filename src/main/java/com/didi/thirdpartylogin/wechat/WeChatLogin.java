package com.didi.thirdpartylogin.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.wechatbase.WeChatBaseHandler;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat login channel: asks WeChat for an auth code (SendAuth); WeChat answers through the
 * app's WeChat entry page, whose handlers ({@link RespHandler}) hand the code to the waiting login.
 * Offered only when WeChat is installed.
 */
public class WeChatLogin extends AbsThirdPartyLoginBase {

    private static volatile WeChatLogin waiting;

    private final IWXAPI api;

    public WeChatLogin(Context context, String appId) {
        super(appId);
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        api.registerApp(appId);
    }

    @Override
    public String getType() {
        return "wechat";
    }

    @Override
    public String getName() {
        return "微信";
    }

    @Override
    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    @Override
    public void login(Activity activity, ThirdPartyLoginListener loginOpenIdListener) {
        listener = loginOpenIdListener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        waiting = this;
        if (!api.sendReq(req)) {
            waiting = null;
            notifyFailure(new IllegalStateException("WeChat did not take the auth request"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** WeChat's answer to the auth request, from the app's WeChat entry page. */
    public static class RespHandler implements WeChatBaseHandler {

        @Override
        public void onReq(BaseReq baseReq, Activity activity) {
        }

        @Override
        public void onResp(BaseResp baseResp, Activity activity) {
            WeChatLogin login = waiting;
            if (login == null || !(baseResp instanceof SendAuth.Resp)) {
                return;
            }
            waiting = null;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                login.notifySuccess(((SendAuth.Resp) baseResp).code, baseResp.openId);
            } else {
                login.notifyFailure(new IllegalStateException("WeChat auth failed: " + baseResp.errCode));
            }
        }
    }
}
