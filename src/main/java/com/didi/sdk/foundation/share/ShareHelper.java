package com.didi.sdk.foundation.share;

import android.content.Context;
import android.text.TextUtils;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.platform.IPlatform;
import com.didi.onekeyshare.platform.WeChatMiniProgramShare;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.share.WechatDelegate;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.wechatbase.WechatBaseConfig;
import com.didi.share.ShareErrorCode;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

/**
 * Sends a share to WeChat: mini programs through the share SDK's mini-program platform, web pages,
 * images and texts through the WeChat open SDK to a chat or to Moments.
 */
final class ShareHelper {
    private static final String logTag = "ShareHelper -> ";

    /** Stands for a caller that wants no answer, since the platforms always report one. */
    private static final ShareCallback.ShareListener NO_ANSWER = new ShareCallback.ShareListener() {
        @Override
        public void onComplete(SharePlatform platform) {
        }

        @Override
        public void onError(SharePlatform platform) {
        }

        @Override
        public void onCancel(SharePlatform platform) {
        }
    };

    private ShareHelper() {
    }

    static void share(Context context, OneKeyShareInfo info, ShareCallback.ShareListener listener) {
        IPlatform platform = WeChatMiniProgramShare.ExtraKeys.miniAppKey.equals(info.type)
                ? new WeChatMiniProgramShare() : new WeChatShare();
        platform.share(context, info, listener != null ? listener : NO_ANSWER);
    }

    static void shareToPlatform(Context context, String title, String content, String url, String imageUrl,
                                JSONObject miniProgram, SharePlatform platform, ShareCallback.ShareListener listener) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = platform;
        info.title = title;
        info.content = content;
        info.url = url;
        info.imageUrl = imageUrl;
        info.extra = new HashMap<>();
        if (miniProgram != null) {
            info.extra.put(WeChatMiniProgramShare.ExtraKeys.appIdKey, miniProgram.optString("appId"));
            info.extra.put(WeChatMiniProgramShare.ExtraKeys.pathKey, miniProgram.optString("path"));
            info.extra.put(WeChatMiniProgramShare.ExtraKeys.miniProgramTypeKey, miniProgram.optString("miniprogramType"));
            info.type = WeChatMiniProgramShare.ExtraKeys.miniAppKey;
        }
        share(context, info, listener);
    }

    /** The WeChat app id: the share's own, else the registered one, else the app's. */
    static String wxAppId(Context context, OneKeyShareInfo info) {
        if (info.extra != null && !TextUtils.isEmpty(info.extra.get(WeChatMiniProgramShare.ExtraKeys.wxAppIdKey))) {
            return info.extra.get(WeChatMiniProgramShare.ExtraKeys.wxAppIdKey);
        }
        String appId = AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
        return TextUtils.isEmpty(appId) ? AppInfo.getInstance().getWeChatAppId() : appId;
    }

    /** Web page, image or text to a WeChat chat or to Moments. */
    static final class WeChatShare implements IPlatform {

        @Override
        public void share(Context context, OneKeyShareInfo info, ShareCallback.ShareListener listener) {
            WechatBaseConfig.setDelegate(new WechatDelegate());
            String appId = wxAppId(context, info);
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
            api.registerApp(appId);
            if (!api.isWXAppInstalled()) {
                Logger2.getInstance().info(logTag, "WeChat is not installed");
                ToastHelper.showToast(context, context.getString(R.string.tip_weixin_not_install));
                listener.onError(info.platform);
                if (listener instanceof ShareCallback.Listener) {
                    ((ShareCallback.Listener) listener).onErrorWithCode(info.platform, ShareErrorCode.WX_NOT_INSTALLED);
                }
                return;
            }
            WXMediaMessage msg = new WXMediaMessage();
            if (!TextUtils.isEmpty(info.imagePath)) {
                WXImageObject image = new WXImageObject();
                image.imagePath = info.imagePath;
                msg.mediaObject = image;
            } else if (info.imageData != null) {
                msg.mediaObject = new WXImageObject(info.imageData);
            } else if (!TextUtils.isEmpty(info.url)) {
                WXWebpageObject page = new WXWebpageObject();
                page.webpageUrl = info.url;
                msg.mediaObject = page;
            } else {
                WXTextObject text = new WXTextObject();
                text.text = info.content;
                msg.mediaObject = text;
            }
            msg.title = info.title;
            msg.description = info.content;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "share" + System.currentTimeMillis();
            req.message = msg;
            req.scene = info.platform == SharePlatform.WXMOMENTS_PLATFORM
                    ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // WeChat's answer comes back to the entry activity, which takes the listener from here.
            ShareCallbackManager.getInstance().setShareListener(listener);
            if (!api.sendReq(req)) {
                ShareCallbackManager.getInstance().takeShareListener();
                listener.onError(info.platform);
            }
        }

        @Override
        public boolean handleAction(String action) {
            return false;
        }
    }
}
