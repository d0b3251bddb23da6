package com.didi.sdk.business.api;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the link of a business item: one of the app's own deep links goes to the page that
 * declares it (SchemeJumpManager), any other url opens in the web container (H5Navigator).
 * urlType and title are what the server sent with the link.
 */
public class JumpApi {

    private static final JumpApi INSTANCE = new JumpApi();

    public static JumpApi get() {
        return INSTANCE;
    }

    /** False when the url is empty or nothing could open it. */
    public boolean jump(String url, int urlType, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (SchemeJumpManager.SCHEME.equals(uri.getScheme())) {
            return SchemeJumpManager.getInstance().handleUri(uri);
        }
        return H5Navigator.getInstance().open(null, url);
    }
}
