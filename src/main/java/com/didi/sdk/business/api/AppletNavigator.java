package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens mini-program (applet) links: through the {@link Opener} registered in {@link ServiceHub}
 * (the applet container), else with an ACTION_VIEW intent for the link.
 */
public class AppletNavigator {

    /** The app's applet container. */
    public interface Opener {
        boolean open(Context context, String url);
    }

    private static final AppletNavigator INSTANCE = new AppletNavigator();

    /** The scheme of the app's own applet links. */
    private static final String SCHEME = "kfapplet";

    public static AppletNavigator getInstance() {
        return INSTANCE;
    }

    public String getScheme() {
        return SCHEME;
    }

    /** Opens url; false when it is empty or nothing could open it. */
    public boolean open(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context c = ActivityStackHelper.getInstance().getContext();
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
            Logger2.getInstance().warn("AppletNavigator", "no applet for " + url, e);
            return false;
        }
    }

    public boolean navigate(String url) {
        return open(url);
    }
}
