package com.peltelin.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.wechatbase.WeChatBaseHandler;
import com.didi.sdk.wechatbase.WechatBaseConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ServiceLoader;

/**
 * The page WeChat opens in the app (the SDK's fixed {@code <package>.wxapi.WXEntryActivity}): a
 * request from WeChat goes to the WeChat handlers, an answer to the share delegate and the handlers;
 * then the page closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppInfo.getInstance().getWeChatAppId(), false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        for (WeChatBaseHandler handler : ServiceLoader.load(WeChatBaseHandler.class, getClassLoader())) {
            handler.onReq(req, this);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatBaseConfig.WechatDelegateBase delegate = WechatBaseConfig.getDelegate();
        if (delegate != null) {
            delegate.onResp(resp);
        }
        for (WeChatBaseHandler handler : ServiceLoader.load(WeChatBaseHandler.class, getClassLoader())) {
            handler.onResp(resp, this);
        }
        finish();
    }
}
