package com.peltelin.driver.util;

import android.app.AlertDialog;
import android.content.Context;

import com.peltelin.driver.R;

/**
 * Dialogs of the driver pages.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public interface DialogCallback {
        void onConfirm();
    }

    /**
     * Tells the driver that no customer service number is configured; the callback runs when the
     * driver confirms.
     */
    public static void showCallDialog(Context context, final DialogCallback callback) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.hh_main_customer_phone_unavailable)
                .setPositiveButton(R.string.hh_main_dialog_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .show();
    }
}
