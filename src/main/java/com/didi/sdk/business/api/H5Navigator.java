package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens web pages: through the {@link Opener} registered in {@link ServiceHub} (the app's web
 * container), else with an ACTION_VIEW intent.
 */
public class H5Navigator {

    /** The app's web container. */
    public interface Opener {
        boolean open(Context context, String url);
    }

    private static final H5Navigator INSTANCE = new H5Navigator();

    protected H5Navigator() {
    }

    public static H5Navigator getInstance() {
        return INSTANCE;
    }

    public static H5Navigator get() {
        return INSTANCE;
    }

    public static H5Navigator instance() {
        return INSTANCE;
    }

    /** Opens url; false when it is empty or nothing could open it. */
    public boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context c = context != null ? context : ActivityStackHelper.getInstance().getContext();
        if (c == null) {
            return false;
        }
        Opener opener = ServiceHub.getInstance().get(Opener.class);
        if (opener != null && opener.open(c, url)) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.getInstance().warn("H5Navigator", "no page for " + url, e);
            return false;
        }
    }

    /** Opens url from a car page; the params say how the page is opened. */
    public boolean open(Context context, String url, PageNavigation.CarIntentParams params) {
        return open(context, url);
    }

    public boolean open(Context context, Uri uri) {
        return uri != null && open(context, uri.toString());
    }

    public boolean openUrl(Context context, String url) { return open(context, url); }
    public boolean openH5(Context context, String url) { return open(context, url); }
    public boolean navigate(Context context, String url) { return open(context, url); }
}
