package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.Button;

/**
 * The "next" button of the login pages: a button that looks dimmed while the page's input is not
 * complete (the page enables it through refreshNextButton).
 */
public class LoginNextButton extends Button {

    public LoginNextButton(Context context) {
        super(context);
    }

    public LoginNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginNextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
