package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

/** One loading dialog at a time, made by the registered {@link DialogServiceProvider}. */
public class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    private DialogServiceProvider.LoadingDialog loading;

    protected LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public static LoadingManager get() {
        return INSTANCE;
    }

    public DialogServiceProvider.LoadingDialog showLoading(Context context) {
        return showLoading(context, null, true);
    }

    /** Shows a loading dialog over context (an activity; else the current one). */
    public synchronized DialogServiceProvider.LoadingDialog showLoading(Context context, String msg, boolean cancelable) {
        Context c = context instanceof Activity ? context : ActivityStackHelper.getInstance().getCurrentActivity();
        DialogServiceProvider p = ServiceHub.getInstance().get(DialogServiceProvider.class);
        if (c == null || p == null) {
            return null;
        }
        dismissLoading();
        loading = p.createLoadingDialog(c, msg, cancelable);
        if (loading != null) {
            loading.show(msg);
        }
        return loading;
    }

    /**
     * Shows a loading dialog that dismisses itself after timeoutSeconds (0: never) and then runs
     * onTimeout (may be null).
     */
    public synchronized DialogServiceProvider.LoadingDialog showLoading(Context context, String msg, boolean cancelable,
                                                                        long timeoutSeconds, final Runnable onTimeout) {
        final DialogServiceProvider.LoadingDialog shown = showLoading(context, msg, cancelable);
        if (shown != null && timeoutSeconds > 0) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                synchronized (LoadingManager.this) {
                    if (loading != shown) {
                        return;
                    }
                    dismissLoading();
                }
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }, timeoutSeconds * 1000L);
        }
        return shown;
    }

    public synchronized void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public synchronized boolean isShowing() {
        return loading != null && loading.isShowing();
    }
}
