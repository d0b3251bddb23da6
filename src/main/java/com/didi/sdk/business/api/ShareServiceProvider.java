package com.didi.sdk.business.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The share service: web pages, images and mini programs to WeChat chat (share type 0) or
 * Moments (share type 1), and launching a WeChat mini program.
 */
public interface ShareServiceProvider {

    void shareWithImageUrl(int shareType, FragmentActivity activity, String title, String content, String url,
                           String imageUrl, JSONObject shareData, ShareListener listener);

    void shareWithBitmap(int shareType, FragmentActivity activity, String title, String content, String url,
                         Bitmap imageData, JSONObject shareData, ShareListener listener);

    void setShareCallBack(ShareCallBack listener);

    void shareByModel(FragmentActivity activity, ShareModel model, ShareListener listener);

    void jumpThirdPlatform(Context context, JumpThirdPlatform type, Function0<Unit> onFinishCall);

    /** Opens the mini program in WeChat; false when the request could not be sent. */
    boolean launchMiniProgram(String userName, int miniProgramType, String path, String extMsg);

    void init(Context context);

    /** The result of a share, with the share type it was made with. */
    interface ShareListener {
        void onComplete(int shareType);

        void onError(int shareType);

        void onCancel(int shareType);

        void onFailed(int shareType, int errCode);
    }

    /** The screenshot-share config (config key "screenshot_share"). */
    class ShareCallBack {
    }

    /** What a page gives to share: one entry a target. */
    class ShareModel {
        public WXModel mShareWXFriends;
        public WXModel mShareWXCircle;

        public static class WXModel {
            public String share_title;
            public String share_content;
            public String share_url;
            public String share_icon_url;
        }
    }

    /** The other app a page can open. */
    enum JumpThirdPlatform {
        WECHAT("com.tencent.mm");

        public final String packageName;

        JumpThirdPlatform(String packageName) {
            this.packageName = packageName;
        }
    }
}
