package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens web pages (see {@link H5Navigator}) and the phone's dialer. */
public class HttpManager extends H5Navigator {

    private static final HttpManager INSTANCE = new HttpManager();

    protected HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public static HttpManager get() {
        return INSTANCE;
    }

    /** Opens url with the options' query appended (see {@link HttpRequest2.Options}). */
    public boolean open(Context context, String url, HttpRequest2.Options options) {
        return open(context, options == null ? url : options.apply(url));
    }

    /**
     * Opens url (a path under baseUrl, or a full address) on the current page with the options'
     * query appended; false when there is no url.
     */
    public boolean openUrlWithParams(String baseUrl, String url, HttpRequest2.Options options) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String full = url.contains("://") || TextUtils.isEmpty(baseUrl) ? url
                : baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        return open(ActivityStackHelper.getInstance().getCurrentActivity(), full, options);
    }

    /** The web page of url as a fragment to embed in a native page. */
    public androidx.fragment.app.Fragment createFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("no url");
        }
        return H5ResourceManager.getInstance().track(com.didi.sdk.foundation.hybrid.HybridPageFactory.newInstance(url));
    }

    /** Opens the dialer with the number filled in; false when there is no number or no dialer. */
    public boolean callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.getInstance().warn("HttpManager", "no dialer", e);
            return false;
        }
    }
}
