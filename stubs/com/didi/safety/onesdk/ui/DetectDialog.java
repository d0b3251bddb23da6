// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** The detect page's prompt: a message with a positive and a negative button, each handing its click on. */
public class DetectDialog {

    public interface Callback {
        void onClick();
    }

    private final Dialog dialog;

    public DetectDialog(Activity activity, String title, String message, String positive, final Callback onPositive,
                        String negative, final Callback onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (d, which) -> {
                    if (onPositive != null) {
                        onPositive.onClick();
                    }
                });
        if (negative != null) {
            builder.setNegativeButton(negative, (d, which) -> {
                if (onNegative != null) {
                    onNegative.onClick();
                }
            });
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
