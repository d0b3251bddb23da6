package com.didi.sdk.share;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.wechatbase.WechatBaseConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/** Tells the waiting share listener WeChat's answer to a share. */
public class WechatDelegate implements WechatBaseConfig.WechatDelegateBase {
    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendMessageToWX.Resp)) {
            return;
        }
        ShareCallback.ShareListener listener = ShareCallbackManager.getInstance().takeShareListener();
        if (listener == null) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                listener.onComplete(SharePlatform.WXCHAT_PLATFORM);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel(SharePlatform.WXCHAT_PLATFORM);
                break;
            default:
                listener.onError(SharePlatform.WXCHAT_PLATFORM);
                break;
        }
    }
}
