package com.peltelin.driver.home.main.personcenter.router;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.WebService;

/**
 * Opens the page of a person-center tool: its url in the app's web container.
 */
public final class ToolRouter {

    private static final ToolRouter INSTANCE = new ToolRouter();

    private ToolRouter() {
    }

    public static ToolRouter getInstance() {
        return INSTANCE;
    }

    /** Opens url from the activity; false when there is no activity or url, or nothing opened it. */
    public boolean open(Activity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            AppLogger.getInstance().info("ToolRouter -> no page to open: " + url);
            return false;
        }
        return WebService.getInstance().openWebPage(activity, url, null);
    }
}
