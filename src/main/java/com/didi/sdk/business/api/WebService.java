package com.didi.sdk.business.api;

import android.content.Context;

/** Opens web pages, shared with {@link H5Navigator}. */
public class WebService extends H5Navigator {

    private static final WebService INSTANCE = new WebService();

    protected WebService() {
    }

    public static WebService getInstance() {
        return INSTANCE;
    }

    public static WebService get() {
        return INSTANCE;
    }

    /** Opens url; the title is for the page's title bar when the web container shows one. */
    public boolean openWebPage(Context context, String url, String title) {
        return open(context, url);
    }
}
