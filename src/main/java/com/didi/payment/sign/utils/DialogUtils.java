package com.didi.payment.sign.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.sdk.view.dialog.AlertController;

import gd.SignActionManager;

/** The sign page's dialogs: a message, a retry, a message with a link, a confirm that leaves. */
public final class DialogUtils {

    private DialogUtils() {
    }

    private static boolean gone(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static void showMessageDialog(Activity activity, String message) {
        if (gone(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.wallet_sign_confirm, null).show();
    }

    public static void showRetryDialog(Activity activity, String message, SignActionManager.OnConfirmListener listener) {
        showTitledRetryDialog(activity, null, message, listener);
    }

    public static void showTitledRetryDialog(Activity activity, String title, String content,
                                             final SignActionManager.OnConfirmListener listener) {
        if (gone(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(content)
                .setNegativeButton(R.string.wallet_sign_confirm, null)
                .setPositiveButton(R.string.wallet_sign_retry, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static void showIconDialog(Activity activity, String message, AlertController.IconType iconType) {
        if (gone(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setMessage(message)
                .setPositiveButton(R.string.wallet_sign_confirm, null).show();
    }

    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
        if (gone(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.wallet_sign_confirm, onConfirm).show();
    }

    /** A message whose button opens the page the backend named. */
    public static void showUrlDialog(final Activity activity, String message, final String url) {
        if (gone(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton(R.string.wallet_sign_confirm, null);
        if (!TextUtils.isEmpty(url)) {
            builder.setPositiveButton(R.string.wallet_sign_open,
                    (d, which) -> {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles this link; the dialog simply closes.
                        }
                    });
        }
        builder.show();
    }
}
