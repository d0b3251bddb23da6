package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Shows a server-described dialog and reports its confirm (button type 1) and cancel (type 2)
 * to a {@link DialogServiceProvider.DialogCallback}.
 */
public final class DialogProvider {

    public static final int BUTTON_CONFIRM = 1;
    public static final int BUTTON_CANCEL = 2;

    private static final DialogProvider INSTANCE = new DialogProvider();

    private DialogProvider() {
    }

    public static DialogProvider getInstance() {
        return INSTANCE;
    }

    /** Returns the shown dialog's fragment, null when nothing was shown. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Fragment show(Activity activity, DialogServiceProvider.DialogInfo info,
                         final DialogServiceProvider.DialogCallback callback) {
        if (activity == null || info == null) {
            return null;
        }
        DialogServiceProvider.ButtonClickCallback click = null;
        if (callback != null) {
            click = (buttonType, schemeType, key) -> {
                if (buttonType == BUTTON_CONFIRM) {
                    callback.onConfirm(info.dialogId, null, key);
                } else if (buttonType == BUTTON_CANCEL) {
                    callback.onCancel(info.dialogId, key);
                }
            };
        }
        return DialogService.getInstance().showDialog(activity, info, click);
    }
}
