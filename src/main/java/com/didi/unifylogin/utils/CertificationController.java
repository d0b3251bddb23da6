/*
 * Opens web pages through the registered WebViewListener, building the URL from query parameters.
 * The cell and ticket pages put the URL-encoded RsaEncryptUtil encryption of requestId in
 * cell_encrypted. They set webViewOpened, which consumeWebViewOpened reads and clears, so a caller
 * can tell once that such a page was opened. Only openCellWeb adds the common BaseParam
 * parameters.
 */
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginUrlProvider;
import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CertificationController {

    /**
     * Set by the two page openers even when no listener is registered. Cleared only by
     * consumeWebViewOpened.
     */
    public static volatile boolean webViewOpened = false;

    public static void openCellWeb(Activity activity, String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("cell", "");
        try {
            // Any failure here leaves cell_encrypted as an empty value, so the key is still sent.
            params.put("cell_encrypted", URLEncoder.encode(RsaEncryptUtil.encrypt(activity, requestId), "UTF-8"));
        } catch (Exception e) {
            params.put("cell_encrypted", "");
            e.printStackTrace();
        }
        params.put("from", "driver_app");
        openWebView(activity, LoginUrlProvider.getInstance().getApiUrl(), activity.getString(R.string.login_unify_real_name_web_title), params, true);
        webViewOpened = true;
    }

    public static void openTicketWeb(Activity activity, String url, String ticket, String scene, String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "");
        params.put("ticket", ticket);
        try {
            // Only an encoding failure is caught here, and it leaves cell_encrypted out of the URL
            // entirely.
            String encodePasswd = RsaEncryptUtil.encrypt(activity, requestId);
            params.put("cell_encrypted", URLEncoder.encode(encodePasswd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        openWebView(activity, url, activity.getString(R.string.login_unify_real_name_web_title), params, false);
        webViewOpened = true;
    }

    public static void openUrl(Activity activity, String url) {
        openWebView(activity, url, null, null, false);
    }


    /**
     * Does nothing when no listener is registered or the activity is null. hasCommonParams chooses
     * whether the BaseParam values are merged in.
     */
    public static void openWebView(Activity activity, String url, String title, Map<String, String> params, boolean hasCommonParams) {
        LoginListeners.WebViewListener webViewListener = ListenerManager.getWebViewListener();
        if (webViewListener != null && activity != null) {
            WebViewModel webViewModel = new WebViewModel();
            webViewModel.setActivity(activity);
            webViewModel.setTitle(title);
            if (hasCommonParams) {
                webViewModel.setUrl(appendCommonParams(activity,url, params));
            } else {
                webViewModel.setUrl(appendParams(url, params));
            }
            webViewListener.open(webViewModel);
        }
    }

    /**
     * An empty URL is returned unchanged. The caller's params are merged after the common ones, so
     * the caller's value wins when a key appears in both.
     */
    public static String appendCommonParams(Context context, String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, String> map =  new BaseParam(context, -1).getParams();
        if (map == null) {
            map = new HashMap<>();
        }
        if (params != null) {
            map.putAll(params);
        }
        return appendParams(url, map);
    }


    /**
     * Read-and-clear: returns true once after an open, then false until the next open.
     */
    public static boolean consumeWebViewOpened() {
        if (webViewOpened) {
            webViewOpened = false;
            return true;
        }
        return false;
    }

    /**
     * 生成 url 带参数
     *
     * @param url    生成 url
     * @param params 参数
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        if ((url.contains("?"))) {
            if (!url.endsWith("&")) {
                urlBuilder.append("&");
            }
        } else {
            urlBuilder.append("?");
        }
        for (Map.Entry<String, String> item : params.entrySet()) {
            if (item != null) {
                try {
                    // Only country_calling_code values are URL-encoded. All other values are
                    // appended as they are, so they must already be URL-safe.
                    if (item.getKey().equals("country_calling_code")) {
                        urlBuilder.append(item.getKey()).append("=").append(URLEncoder.encode(item.getValue(), "UTF-8")).append("&");
                    } else {
                        urlBuilder.append(item.getKey()).append("=").append(item.getValue()).append("&");
                    }
                } catch (Exception e) {
                    // If encoding fails, the pair is still appended unencoded rather than dropped.
                    urlBuilder.append(item.getKey()).append("=").append(item.getValue()).append("&");
                    e.printStackTrace();
                }
            }
        }
        return urlBuilder.toString();
    }
}
