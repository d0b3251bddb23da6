/*
 * Implements the share service over the one-key share library and the WeChat SDK. Each share entry
 * point builds a OneKeyShareInfo through buildShareInfo. It maps shareType 1 to WeChat Moments and
 * any other value to WeChat chat, then passes the info to ShareHelper. Bitmap shares are first
 * scaled and written to a cache file by ScreenShotHelper, so a file path is sent instead of the
 * bitmap when that works. Library callbacks reach the caller through PlatformListener, which
 * reports only the original shareType.
 */
package com.didi.sdk.foundation.share;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppConfigProvider;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.business.api.WxAppIdSwitch;
import com.didi.sdk.foundation.share.view.ShareViewLauncher;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

@ServiceProvider(value = ShareServiceProvider.class)
public class ShareServiceImpl implements ShareServiceProvider {

    @Override
    public void shareWithImageUrl(int shareType, FragmentActivity activity, String title,
                                  String content, String url, String imageUrl,
                                  JSONObject shareData,
                                  ShareListener listener) {
        OneKeyShareInfo info = buildShareInfo(title, content, url, shareData);
        info.platform = (shareType == 1) ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        info.imageUrl = imageUrl;
        // A null listener is passed on as null rather than wrapped, so PlatformListener never
        // holds a null target.
        ShareHelper.share(activity, info, (listener != null) ? new PlatformListener(shareType, listener) : null);
    }

    @Override
    public void shareWithBitmap(int shareType, FragmentActivity activity, String title,
                                String content, String url, Bitmap imageData,
                                JSONObject shareData,
                                ShareListener listener) {
        OneKeyShareInfo info = buildShareInfo(title, content, url, shareData);
        info.platform = (shareType == 1) ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        info.imageData = imageData;
        // When the scaled bitmap is saved, only the file path is sent. If saving or scaling yields
        // nothing usable, the in-memory bitmap is sent instead. A null input bitmap skips this
        // block entirely.
        if (info.imageData != null) {
            Bitmap scaledBitmap = ScreenShotHelper.getInstance().scaleBitmap(info.imageData);
            if (scaledBitmap != null
                    && scaledBitmap.getWidth() > 0
                    && scaledBitmap.getHeight() > 0) {
                // Passing true also inserts the image into the system gallery on Android Q and
                // above.
                String imageFilePath = ScreenShotHelper.getInstance().saveBitmap(scaledBitmap, true);
                if (imageFilePath != null) {
                    info.imageData = null;
                    info.imagePath = imageFilePath;
                } else {
                    info.imageData = scaledBitmap;
                }
            } else {
                info.imageData = scaledBitmap;
            }
        }
        ShareHelper.share(activity, info, (listener != null) ? new PlatformListener(shareType, listener) : null);
    }

    /**
     * Left empty, so any callback set here is ignored.
     */
    @Override
    public void setShareCallBack(ShareCallBack listener) {
    }

    @Override
    public void shareByModel(FragmentActivity activity, ShareModel model,
                             ShareListener listener) {
        ShareModel.WXModel wxModel = null;
        SharePlatform platform = null;
        // The friends model takes precedence when both are set. If neither is set, nothing is
        // shared and the listener is never called.
        if (model.mShareWXFriends != null) {
            platform = SharePlatform.WXCHAT_PLATFORM;
            wxModel = model.mShareWXFriends;
        } else if (model.mShareWXCircle != null) {
            platform = SharePlatform.WXMOMENTS_PLATFORM;
            wxModel = model.mShareWXCircle;
        }
        if (wxModel != null && platform != null) {
            // The platform is mapped back to the same 0/1 shareType convention used by the other
            // entry points, so listeners receive a consistent value.
            int shareType = (platform == SharePlatform.WXMOMENTS_PLATFORM) ? 1 : 0;
            ShareHelper.shareToPlatform(activity, wxModel.share_title,
                    wxModel.share_content, wxModel.share_url, wxModel.share_icon_url,
                    null, platform,
                    (listener != null) ? new PlatformListener(shareType, listener) : null);
        }
    }

    @Override
    public void jumpThirdPlatform(Context context, JumpThirdPlatform type,
                                  Function0<Unit> onFinishCall){
        ShareViewLauncher.launch(context,type, onFinishCall);
    }

    @Override
    public boolean launchMiniProgram(String userName, int miniProgramType, String path, String extMsg) {
        // The API is created against the current top activity with the app's WeChat ID. The return
        // value is whatever sendReq reports.
        IWXAPI api = WXAPIFactory.createWXAPI(ActivityStackHelper.getInstance().getTopActivity(), AppInfo.getInstance().getWeChatAppId());
        if (api != null) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
            req.path = path; // 拉起小程序页面的可带参路径
            req.transaction = extMsg;
            return api.sendReq(req);
        }
        return false;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * The miniPrgm JSON, when present, turns the share into a mini-program share by setting type
     * "miniApp". Its appId, path and miniprogramType are copied into extra, with missing keys
     * taking optString's default.
     */
    private OneKeyShareInfo buildShareInfo(String title, String content, String url, JSONObject miniPrgm) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.title = title;
        info.content = content;
        info.url = url;
        info.extra = new HashMap<>();
        // Only attach wxAppId while the switch is on.
        if(WxAppIdSwitch.INSTANCE.isEnabled()){
            info.extra.put("wxAppId", AppConfigProvider.getInstance().getAppConfig().getWxAppId());
        }
        if (miniPrgm != null) {
            info.extra.put("appId", miniPrgm.optString("appId"));
            info.extra.put("path", miniPrgm.optString("path"));
            info.extra.put("miniprogramType", miniPrgm.optString("miniprogramType"));
            info.type = "miniApp";
        }
        return info;
    }

    // Forwards platform callbacks to the caller's listener together with the share type.
    private static class PlatformListener implements ShareCallback.Listener {

        private ShareListener listener;
        private int shareType;

        public PlatformListener(int shareType, ShareListener listener) {
            this.shareType = shareType;
            this.listener = listener;
        }

        @Override
        public void onComplete(SharePlatform platform) {
            // The platform argument is dropped; the listener only learns the shareType fixed at
            // construction.
            listener.onComplete(shareType);
        }

        @Override
        public void onError(SharePlatform platform) {
            listener.onError(shareType);
        }

        @Override
        public void onCancel(SharePlatform platform) {
            listener.onCancel(shareType);
        }

        @Override
        public void onErrorWithCode(SharePlatform platform, int errCode) {
            // A platform error code is forwarded through onFailed, separately from the code-less
            // onError.
            listener.onFailed(shareType, errCode);
        }

    }
}
