/*
 * Shows a dialog fragment whose texts, button handlers, outside-touch cancelling and dismiss
 * callback all come from the Params passed to newInstance. Under the DialogFragment lifecycle,
 * onCreate sets the theme, onCreateDialog applies Params.cancelable, onCreateView inflates the
 * layout, fills in non-empty texts and wires the buttons, and onStart sizes and dims the window.
 * Button taps only forward to the Params listeners with the fragment itself; neither button
 * dismisses the dialog on its own.
 */
package com.didi.map.lib.hundredtwentytwoemcpvzgpa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.map.lib.R;

/**
 * Dialog whose text, buttons and callbacks all come from a Params object. Params is held only in a
 * field, so it is not restored if the fragment is recreated by the system; such a dialog closes
 * itself.
 */
public class PermissionDialogFragment extends DialogFragment {

    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView descView;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Set only by newInstance; onCreateView, onCreateDialog and onDismiss check it for null, and
     * the click handlers run only when onCreateView found it present.
     */
    private Params config;

    /**
     * Config is read from onCreateView on; without it, as after a system restore, the dialog
     * closes itself there.
     */
    public static PermissionDialogFragment newInstance(Params config) {
        PermissionDialogFragment instance = new PermissionDialogFragment();
        instance.config = config;
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, so it is set here and not in
        // onStart.
        setStyle(STYLE_NORMAL, R.style.MapPublicLibAlertDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }

        // Width is 71.2% of the display width, e.g. a 1080 px wide display gives (int) 768.96 =
        // 768 px, while the height wraps the content.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A fully transparent window background replaces the theme's, so only the inflated layout
        // draws the dialog's look.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout((int) (displayMetrics.widthPixels * 0.712), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Content behind the dialog is dimmed to 40%; the flag is ORed in so the other window
        // flags are kept.
        windowParams.dimAmount = 0.4f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == config) {
            // Returning null leaves the dialog with no content view, and the allowing-state-loss
            // variant avoids the exception that dismiss would throw once the state is saved.
            dismissAllowingStateLoss();
            return null;
        }
        rootView = inflater.inflate(R.layout.map_publib_permission_dialog_view, container, false);
        titleView = rootView.findViewById(R.id.title);
        // Fake bold makes the paint draw the title bold without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        contentView = rootView.findViewById(R.id.content);
        descView = rootView.findViewById(R.id.desc);

        cancelButton = rootView.findViewById(R.id.cancel);
        confirmButton = rootView.findViewById(R.id.confirm);
        // Each text is applied only when non-empty, so null or "" keeps whatever the layout
        // defines.
        if (!TextUtils.isEmpty(config.title)) {
            titleView.setText(config.title);
        }

        if (!TextUtils.isEmpty(config.content)) {
            contentView.setText(config.content);
        }

        if (!TextUtils.isEmpty(config.descText)) {
            descView.setText(config.descText);
        }

        if (!TextUtils.isEmpty(config.cancelText)) {
            cancelButton.setText(config.cancelText);
        }

        if (!TextUtils.isEmpty(config.confirmText)) {
            confirmButton.setText(config.confirmText);
        }

        // A button whose listener is null gets no click handler from this code.
        if (null != config.cancelListener) {
            cancelButton.setOnClickListener(v -> {
                onCancelClicked(v);
            });
        }

        if (null != config.confirmListener) {
            confirmButton. setOnClickListener(v -> {
                onConfirmClicked(v);
            });
        }

        return rootView;
    }

    /**
     * Passes the fragment and the clicked view on; the listener must dismiss the dialog itself if
     * it should close.
     */
    private void onCancelClicked(View view) {
        config.cancelListener.onClick(this, view);
    }

    private void onConfirmClicked(View view) {
        config.confirmListener.onClick(this, view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener receives the platform dialog, not the fragment, and is skipped when
        // config was lost.
        super.onDismiss(dialog);
        if (null != config && null != config.dismissListener) {
            config.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (null != config) {
            // Only touches outside the window are affected; back-key cancelling keeps its default.
            dialog.setCanceledOnTouchOutside(config.cancelable);
        }
        return dialog;
    }

    /**
     * The fragment is passed so a handler can dismiss it or read its state.
     */
    public interface ClickListener {
        void onClick(DialogFragment dialog, View view);
    }

    public static class Params {
        public String title;
        public String content;
        public String descText;
        public String cancelText;
        public String confirmText;
        /**
         * Defaults to true, so an outside tap closes the dialog unless the caller clears it.
         */
        public boolean cancelable = true;
        public ClickListener cancelListener;
        public ClickListener confirmListener;
        public DialogInterface.OnDismissListener dismissListener;
    }
}
