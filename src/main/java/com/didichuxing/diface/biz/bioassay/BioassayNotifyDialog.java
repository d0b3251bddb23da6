package com.didichuxing.diface.biz.bioassay;

import android.app.Activity;
import android.app.AlertDialog;

/** The liveness pages' notice: a title of its own and the message of the moment, with one button. */
public class BioassayNotifyDialog {

    private final Activity activity;
    private final int titleRes;
    private final String tag;
    private AlertDialog dialog;

    public BioassayNotifyDialog(Activity activity, int titleRes, String tag) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.tag = tag;
    }

    /** Shows message; onConfirm runs when the button is pressed. */
    public void show(CharSequence message, Runnable onConfirm) {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public String getTag() {
        return tag;
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
