package com.didi.sdk.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain alert: a title, a text and up to two buttons. The left button confirms
 * ({@link DialogListener#confirm()}), the right one cancels ({@link #cancel()}, which tells the
 * listener); both close the dialog. Closing it any other way (back key) tells the close listener.
 */
public class KfDialog implements DialogController {

    /** What the two buttons do. */
    public interface DialogListener {
        void confirm();

        void cancel();
    }

    /** Told when the driver closes the dialog without a button. */
    public interface OnCloseListener {
        void onClose();
    }

    protected final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final Button leftButton;
    private final Button rightButton;

    private DialogListener listener;
    private OnCloseListener closeListener;
    private boolean closingByButton;

    public KfDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(18);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = new Button(context);
        rightButton = new Button(context);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(leftButton, half);
        buttons.addView(rightButton, new LinearLayout.LayoutParams(half));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.confirm();
            }
            dismissDialog();
        });
        rightButton.setOnClickListener(v -> {
            cancel();
            dismissDialog();
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            boolean byButton = closingByButton;
            closingByButton = false;
            if (!byButton && closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String title) {
        setText(titleView, title);
    }

    public void setContentText(String content) {
        setText(contentView, content);
    }

    public void setLeftButton(String text) {
        setText(leftButton, text);
    }

    public void setRightButton(String text) {
        setText(rightButton, text);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public CharSequence getContentText() {
        return contentView.getText();
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void show(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void show() {
        show(true);
    }

    /** The right button: tells the listener. */
    public void cancel() {
        if (listener != null) {
            listener.cancel();
        }
    }

    /** Closes the dialog without telling the close listener. */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            // the dismiss listener runs later (posted) and clears the mark
            closingByButton = true;
            dialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
