package com.didi.sdk.business.api;

import com.didi.sdk.foundation.tools.BroadcastSender;

/**
 * Calls of the app shell into the business parts.
 */
public final class BusinessApi {

    /** Broadcast that asks the business parts to load the driver's day figures again. */
    public static final String ACTION_REFRESH = "action.get.dayinfo";

    private static final BusinessApi INSTANCE = new BusinessApi();

    /** What a business part hands the shell through its service (e.g. the broad-order service's getApi()). */
    public interface Api {
    }

    private BusinessApi() {
    }

    public static BusinessApi getInstance() {
        return INSTANCE;
    }

    /** The shown home page changed: the business data is loaded again. */
    public void refresh() {
        BroadcastSender.send(ACTION_REFRESH);
    }

    /** Shows the loading dialog over the current activity. */
    public void showLoading() {
        LoadingManager.getInstance().showLoading(null);
    }

    public void hideLoading() {
        LoadingManager.getInstance().hideLoading();
    }

    /** Broadcast sent when the driver declines to sign in on a login page. */
    public static final String ACTION_LOGIN_REJECTED = "action.login.rejected";

    /** The driver declined to sign in: the shell hears of it and the login page closes. */
    public void onLoginRejected(android.app.Activity activity, android.os.Bundle extra) {
        BroadcastSender.send(ACTION_LOGIN_REJECTED);
        if (activity != null) {
            activity.finish();
        }
    }
}
