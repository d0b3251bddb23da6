package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.ErrorMessage;

/** A panel's failure state: the error message and, when given, the button that retries. */
public class UniversalFailStateView extends LinearLayout {

    private final TextView messageView;
    private final Button confirmButton;

    public UniversalFailStateView(Context context) {
        this(context, null);
    }

    public UniversalFailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        confirmButton = new Button(context);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(confirmButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupView(ErrorMessage errorMessage) {
        if (errorMessage == null) {
            return;
        }
        messageView.setText(errorMessage.message);
        if (errorMessage.confirmBtn != null) {
            confirmButton.setVisibility(VISIBLE);
            confirmButton.setText(errorMessage.confirmBtn.text);
            confirmButton.setOnClickListener(errorMessage.confirmBtn.listener);
        } else {
            confirmButton.setVisibility(GONE);
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
