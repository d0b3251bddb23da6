package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The app's common dialog: a title, a message and one button; built with {@link Builder}. */
public class CommonDialogFragment extends DialogFragment {

    /** Told when the button is pressed; the dialog stays until the listener dismisses it. */
    public interface OnClickListener {
        void onClick(CommonDialogFragment fragment, View view);
    }

    String title;
    String message;
    int positiveTextRes;
    OnClickListener positiveListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveTextRes != 0 ? positiveTextRes : android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(CommonDialogFragment.this, v);
            } else {
                dismissAllowingStateLoss();
            }
        }));
        return dialog;
    }

    public static class Builder {
        private final CommonDialogFragment fragment = new CommonDialogFragment();

        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            fragment.message = message;
            return this;
        }

        public Builder setPositiveButton(int textRes, OnClickListener listener) {
            fragment.positiveTextRes = textRes;
            fragment.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public CommonDialogFragment create() {
            return fragment;
        }
    }
}
