package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The app's alert: a message and one button; built with {@link Builder}, shown with show(manager, tag). */
public class AlertDialogFragment extends DialogFragment {

    /** Told when the button is pressed; the dialog stays until the listener dismisses it. */
    public interface OnClickListener {
        void onClick(AlertDialogFragment fragment, View view);
    }

    CharSequence message;
    String positiveText;
    OnClickListener positiveListener;
    boolean outsideCancelable = true;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(positiveText) ? getString(android.R.string.ok) : positiveText, null)
                .create();
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        dialog.setOnShowListener(d -> {
            View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(AlertDialogFragment.this, v);
                } else {
                    dismissAllowingStateLoss();
                }
            });
        });
        return dialog;
    }

    public static class Builder {
        private final AlertDialogFragment fragment = new AlertDialogFragment();

        public Builder(Context context) {
        }

        public Builder setMessage(CharSequence message) {
            fragment.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public Builder setOutsideCancelable(boolean cancelable) {
            fragment.outsideCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            fragment.positiveText = text;
            fragment.positiveListener = listener;
            return this;
        }

        public AlertDialogFragment create() {
            return fragment;
        }
    }
}
