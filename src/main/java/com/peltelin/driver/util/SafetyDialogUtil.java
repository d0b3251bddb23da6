package com.peltelin.driver.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.peltelin.driver.R;

/**
 * The order safety reminder dialog of the home screen. At most one is shown at a time.
 */
public final class SafetyDialogUtil {

    private static Dialog showing;

    private SafetyDialogUtil() {
    }

    /** A dialog is needed when none is showing and the activity can still show one. */
    public static boolean needsDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return showing == null || !showing.isShowing();
    }

    public static Dialog showDialog(Activity activity) {
        if (!needsDialog(activity)) {
            return showing;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.order_safety_dialog_title)
                .setMessage(R.string.order_safety_dialog_content)
                .setPositiveButton(R.string.order_safety_dialog_confirm, (d, which) -> d.dismiss())
                .create();
        dialog.setOnDismissListener(d -> {
            if (showing == d) {
                showing = null;
            }
        });
        showing = dialog;
        dialog.show();
        return dialog;
    }
}
