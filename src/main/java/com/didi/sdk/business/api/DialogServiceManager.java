package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Shows the dialogs of {@link DialogServiceProvider} for pages that keep the dialog to dismiss it
 * later: returns it as a {@link DialogFragment}, null when nothing was shown.
 */
public final class DialogServiceManager {

    private static final DialogServiceManager INSTANCE = new DialogServiceManager();

    private DialogServiceManager() {
    }

    public static DialogServiceManager getInstance() {
        return INSTANCE;
    }

    public DialogFragment showDialog(Activity activity, DialogServiceProvider.DialogInfo info) {
        Fragment shown = DialogService.getInstance().showDialog(activity, info);
        return shown instanceof DialogFragment ? (DialogFragment) shown : null;
    }
}
