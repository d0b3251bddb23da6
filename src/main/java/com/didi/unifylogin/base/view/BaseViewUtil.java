package com.didi.unifylogin.base.view;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

/**
 * The login's one global progress dialog: shown over an activity with a message, dismissed from
 * anywhere (LoginProgressDialog).
 */
public class BaseViewUtil {

    private static ProgressDialog dialog;

    public static void show(FragmentActivity activity, String msg, boolean isCanceledOnTouchOutside) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
