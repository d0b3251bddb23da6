package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Shows the SDK's common dialogs (title, content, buttons) through the DialogService.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager get() {
        return INSTANCE;
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog on the given screen; null when it could not be shown. */
    public Fragment show(Context context, DialogServiceProvider.DialogInfo dialogInfo) {
        if (context == null || dialogInfo == null) {
            return null;
        }
        return DialogService.getInstance().showDialog(context, dialogInfo);
    }
}
