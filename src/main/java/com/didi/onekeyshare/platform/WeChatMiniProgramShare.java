/*
 * Shares a WeChat mini program card to a chat session. share stores the platform, listeners and
 * context, then picks an app id from the info extras, else the key manager, else defaultAppId. It
 * creates and registers the API object, then checks that WeChat is installed and recent enough; a
 * failed check shows a toast and reports an error code. The thumbnail is downloaded and compressed
 * on a pool thread, then posted back to the UI thread, where sendMiniProgram builds and sends the
 * request and hands shareListener to ShareCallbackManager. share must run first, since the other
 * methods read wxApi and the stored listeners.
 */
package com.didi.onekeyshare.platform;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.callback.ShareCallback.Listener;
import com.didi.onekeyshare.callback.ShareCallback.ShareListener;
import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.share.WechatDelegate;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.wechatbase.WechatBaseConfig;
import com.didi.share.ShareErrorCode;
import com.didi.util.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 微信好友一键分享
 *
 */
public class WeChatMiniProgramShare implements IPlatform {

    /**
     * Last fallback app id, used when neither the extras nor the key manager give a non-empty id;
     * public and mutable, so callers can replace it before sharing.
     */
    public static String defaultAppId = "YOUR_WX_APP_ID";

    private IWXAPI wxApi;
    private Context context;
    private SharePlatform platform;
    private ProgressDialog progressDialog;
    private Listener listener;
    private ShareListener shareListener;

    /**
     * Keys looked up in OneKeyShareInfo.extra, whose values are read as strings.
     */
    public interface ExtraKeys {
        //分享小程序参数
        String miniAppKey = "miniApp";
        String wxAppIdKey = "wxAppId";
        String appIdKey = "appId";
        String pathKey = "path";
        //分享小程序版本参数，0正式版，1测试版，2体验版
        String miniProgramTypeKey = "miniprogramType";
    }

    @Override
    public void share(final Context context, final OneKeyShareInfo info, ShareListener shareListener) {
        WechatBaseConfig.setDelegate(new WechatDelegate());

        platform = info.platform;
        this.shareListener = shareListener;
        // Only a Listener receives the numeric error code in notifyResult; a plain ShareListener
        // gets just onError.
        if (shareListener instanceof Listener) {
            listener = (Listener)shareListener;
        }
        this.context = context;

        String appId = null;
        if (info.extra != null && !TextUtils.isEmpty(info.extra.get(ExtraKeys.wxAppIdKey))) {
            appId = info.extra.get(ExtraKeys.wxAppIdKey);
        } else {
            appId =  AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
        }
        if (TextUtils.isEmpty(appId)) {
            appId = defaultAppId;
        }
        // The API object is created once per instance with the first resolved id; later calls only
        // register the newly resolved id on that same object.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        }
        wxApi.registerApp(appId);

        if (!isWxInstalled()) {
            ToastHelper.showToast(context, context.getString(R.string.tip_weixin_not_install));
            notifyResult(ShareErrorCode.WX_NOT_INSTALLED);
            return;
        }

        if (!isTimelineSupported()) {
            ToastHelper.showToast(context, context.getString(R.string.tip_weixin_low_version));
            notifyResult(ShareErrorCode.WX_LOW_VERSION);
            return;
        }

        downloadThumbAndShare(info);
    }

    /**
     * Reports failure in two steps: onError for every listener, then onErrorWithCode with the
     * ShareErrorCode when the listener also implements Listener.
     */
    private void notifyResult(int code) {
        shareListener.onError(platform);
        if (listener != null) {
            listener.onErrorWithCode(platform, code);
        }
    }

    public boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    protected boolean isTimelineSupported() {
        // Compares the installed client's supported API level with a fixed minimum; a lower value
        // makes share report WX_LOW_VERSION.
        return wxApi.getWXAppSupportAPI() >= 620756993;
    }

    /**
     * Reads the image over the network off the main thread; both outcomes are posted to the UI
     * thread, so listener calls and the send happen there.
     */
    private void downloadThumbAndShare(final OneKeyShareInfo info) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                byte[] thumbData = null;
                try {
                    URL url = new URL(info.imageUrl);
                    InputStream is = url.openStream();

                    DataInputStream dis = new DataInputStream(is);

                    byte[] buffer = new byte[1024];
                    int length;

                    // Copies the stream in 1 KB chunks until read returns -1 at end of stream, or
                    // 0.
                    while ((length = dis.read(buffer))>0) {
                        baos.write(buffer, 0, length);
                    }
                    // thumbData stays null if any of the exceptions below is caught, which routes
                    // to the error branch.
                    thumbData = ImageUtil.compressThumb(baos.toByteArray(), false);
                } catch (MalformedURLException e) {
                    Log.e("SYNC getUpdate", "malformed url error", e);
                } catch (IOException e) {
                    Log.e("SYNC getUpdate", "io error", e);
                } catch (SecurityException e) {
                    Log.e("SYNC getUpdate", "security error", e);
                }

                // A null thumbnail (bad URL, IO or security failure, or a null result from
                // compressThumb) ends the share with onError only, with no error code even for a
                // Listener.
                if (thumbData == null) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onError(platform);
                        }
                    });
                    return;
                }
                final byte[] thumbDataFinal = thumbData;
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendMiniProgram(info, thumbDataFinal);
                    }
                });
            }
        });
    }

    /**
     * @param thumbData 缩略图字节数组
     */
    private void sendMiniProgram(OneKeyShareInfo info, byte[] thumbData) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = info.url;
        if (info.extra != null) {
            miniProgramObj.userName = info.extra.get(ExtraKeys.appIdKey);//微信小程序原始id
            miniProgramObj.path = info.extra.get(ExtraKeys.pathKey);//小程序页面路径
            String miniProgramType = info.extra.get(ExtraKeys.miniProgramTypeKey);
            if (miniProgramType != null) {
                // Only "0", "1" and "2" are mapped (release, test and preview, per the key's
                // comment); any other string leaves miniprogramType unset.
                switch (miniProgramType) {
                    case "0":
                        miniProgramObj.miniprogramType = 0;
                        break;
                    case "1":
                        miniProgramObj.miniprogramType = 1;
                        break;
                    case "2":
                        miniProgramObj.miniprogramType = 2;
                        break;
                }
            }
        }

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = info.title;// 小程序消息title
        msg.description = info.content;// 小程序消息desc
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
        req.message = msg;

        wxApi.sendReq(req);
        // Registers shareListener with the shared callback manager, so the outcome of this request
        // can be routed to it later.
        ShareCallbackManager.getInstance().setShareListener(shareListener);
    }

    /**
     * Shows a cancelable spinner with the share library's loading drawable; each call creates a
     * new dialog and overwrites the field.
     */
    public void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(cn.sharesdk.onekeyshare.R.drawable.guarana_share_common_loading_progress_bar));
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Handles no actions; always returns false.
     */
    @Override
    public boolean handleAction(String action) {
        return false;
    }

}
