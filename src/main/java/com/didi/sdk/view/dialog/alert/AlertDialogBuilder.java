package com.didi.sdk.view.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Builds the app's alert dialog fragment: an icon, a message and one positive button.
 */
public class AlertDialogBuilder {

    /** Hears the button of an alert dialog. */
    public interface OnClickListener {
        void onClick(AlertDialogFragment fragment, View view);
    }

    private final Context context;
    private int iconRes;
    private CharSequence message;
    private boolean cancelable = true;
    private CharSequence positiveText;
    private OnClickListener positiveListener;
    private boolean defaultButtonStyle;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textRes, OnClickListener listener) {
        this.positiveText = context.getString(textRes);
        this.positiveListener = listener;
        return this;
    }

    /** The positive button is the bold default one. */
    public AlertDialogBuilder setDefaultButtonStyle() {
        this.defaultButtonStyle = true;
        return this;
    }

    public AlertDialogFragment build() {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.iconRes = iconRes;
        fragment.message = message;
        fragment.positiveText = positiveText;
        fragment.positiveListener = positiveListener;
        fragment.boldButton = defaultButtonStyle;
        fragment.setCancelable(cancelable);
        return fragment;
    }

    /** The dialog the builder makes. */
    public static class AlertDialogFragment extends DialogFragment {
        int iconRes;
        CharSequence message;
        CharSequence positiveText;
        OnClickListener positiveListener;
        boolean boldButton;
        private Button positiveButton;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context ctx = requireContext();
            Dialog dialog = new Dialog(ctx);
            LinearLayout box = new LinearLayout(ctx);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER_HORIZONTAL);
            if (iconRes != 0) {
                ImageView icon = new ImageView(ctx);
                icon.setImageResource(iconRes);
                box.addView(icon);
            }
            TextView text = new TextView(ctx);
            text.setText(message);
            box.addView(text);
            if (positiveText != null) {
                positiveButton = new Button(ctx);
                positiveButton.setText(positiveText);
                if (boldButton) {
                    positiveButton.setTypeface(positiveButton.getTypeface(), android.graphics.Typeface.BOLD);
                }
                positiveButton.setOnClickListener(v -> {
                    if (positiveListener != null) {
                        positiveListener.onClick(this, v);
                    } else {
                        dismissAllowingStateLoss();
                    }
                });
                box.addView(positiveButton);
            }
            dialog.setContentView(box);
            return dialog;
        }

        public CharSequence getMessage() {
            return message;
        }

        public Button getPositiveButton() {
            return positiveButton;
        }
    }
}
