package com.didi.unifylogin.base.view;

import android.util.TypedValue;

import com.didi.unifylogin.api.LoginPreferredConfig;

/**
 * Applies the host's login title settings (LoginPreferredConfig: colour and size) to
 * a page's title.
 */
public class LoginStyleHelper {

    private final AbsLoginBaseFragment<?> page;

    public LoginStyleHelper(AbsLoginBaseFragment<?> page) {
        this.page = page;
    }

    public void applyStyle() {
        if (page.tvTitle == null) {
            return;
        }
        if (LoginPreferredConfig.titleColor != -1) {
            page.tvTitle.setTextColor(LoginPreferredConfig.titleColor);
        }
        if (LoginPreferredConfig.titleSize != -1) {
            page.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, LoginPreferredConfig.titleSize);
        }
    }
}
