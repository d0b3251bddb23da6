package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Entry for showing dialogs: hands the work to the {@link DialogServiceProvider} registered in
 * {@link ServiceHub}. Without a provider nothing is shown and the show calls return null.
 */
public class DialogService {

    private static final DialogService INSTANCE = new DialogService();

    private DialogServiceProvider.LoadingDialog loading;

    protected DialogService() {
    }

    public static DialogService getInstance() {
        return INSTANCE;
    }

    public static DialogService get() {
        return INSTANCE;
    }

    public DialogServiceProvider getProvider() {
        return ServiceHub.getInstance().get(DialogServiceProvider.class);
    }

    public DialogServiceProvider.Callback getCallback() {
        DialogServiceProvider p = getProvider();
        return p == null ? null : p.getCallback();
    }

    private static Activity activityOf(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return ActivityStackHelper.getInstance().getCurrentActivity();
    }

    /** Shows the dialog; returns the dialog's fragment, null when nothing was shown. */
    public Fragment showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        DialogServiceProvider p = getProvider();
        Activity activity = activityOf(context);
        if (p == null || activity == null || info == null) {
            return null;
        }
        return p.showDialog(activity, info);
    }

    /** Shows the dialog and reports its button clicks to callback. */
    public Fragment showDialog(Context context, DialogServiceProvider.DialogInfo info,
                               DialogServiceProvider.ButtonClickCallback callback) {
        if (info != null && callback != null) {
            info.btnClickCallback = callback;
        }
        return showDialog(context, info);
    }

    /** Shows a loading dialog over the current activity. */
    public DialogServiceProvider.LoadingDialog showLoading() {
        return showLoading(null);
    }

    public synchronized DialogServiceProvider.LoadingDialog showLoading(String msg) {
        DialogServiceProvider p = getProvider();
        Activity activity = ActivityStackHelper.getInstance().getCurrentActivity();
        if (p == null || activity == null) {
            return null;
        }
        hideLoading();
        loading = p.createLoadingDialog(activity, msg, true);
        if (loading != null) {
            loading.show(msg);
        }
        return loading;
    }

    public synchronized void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public synchronized boolean isLoading() {
        return loading != null && loading.isShowing();
    }
}
