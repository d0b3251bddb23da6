package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Dialogs of a page: hides the dialogs showing on an activity while something more urgent takes the
 * screen, shows them again afterwards, and shows a server-sent (hook) dialog.
 */
public final class DialogServiceHelper {

    private static final DialogServiceHelper INSTANCE = new DialogServiceHelper();

    private DialogServiceHelper() {
    }

    public static DialogServiceHelper getInstance() {
        return INSTANCE;
    }

    /** Hides every dialog fragment showing on the activity; they stay added so that show() brings them back. */
    public void dismiss(Activity activity) {
        setDialogsVisible(activity, false);
    }

    /** Shows again the dialog fragments that dismiss() hid. */
    public void show(Activity activity) {
        setDialogsVisible(activity, true);
    }

    private static void setDialogsVisible(Activity activity, boolean visible) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof DialogFragment)) {
                continue;
            }
            Dialog dialog = ((DialogFragment) fragment).getDialog();
            if (dialog == null) {
                continue;
            }
            if (visible) {
                dialog.show();
            } else {
                dialog.hide();
            }
        }
    }

    /** Shows a dialog whose buttons do only what they are built with (dismiss on click). */
    public Fragment showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        return DialogService.getInstance().showDialog(context, info);
    }

    /** Shows a dialog the server described; its button clicks go to callback. */
    public Fragment showHookDialog(Context context, DialogServiceProvider.DialogInfo info,
                                   DialogServiceProvider.ButtonClickCallback callback) {
        return DialogService.getInstance().showDialog(context, info, callback);
    }
}
