/*
 * Watches a phone number field, enabling the next button only when the text is a valid number and
 * rewriting it into the current country's spaced format. The isFormatting flag guards the rewrite,
 * because replacing the Editable fires afterTextChanged again.
 */
package com.didi.unifylogin.utils.phone;

import android.text.Editable;
import android.widget.Button;

import com.didi.sdk.util.StringUtils;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;

/**
 * 手机号的输入变化监听，统一处理格式化和按钮状态
 */
public class LoginPhoneTextWatcher extends LoginTextWatcher {

    public boolean isFormatting = false;
    public Button nextButton;

    public LoginPhoneTextWatcher(Button nextButton) {
        this.nextButton = nextButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();

        // Runs on the raw text before formatting; spaces are stripped inside, so formatted and
        // unformatted text give the same button state.
        updateButtonState(content);

        String curCn = PhoneUtils.formatPhone(content);
        // The re-entrant call made by replace sees isFormatting true and skips, and the equals
        // check stops the rewrite once the text already matches the format.
        if (!curCn.equals(content) && !isFormatting) {
            isFormatting = true;
            s.replace(0, s.length(), curCn, 0, curCn.length());
            isFormatting = false;
        }
    }

    public void updateButtonState(String content) {
        content = PhoneUtils.removeSpaces(content);

        if (nextButton == null) {
            return;
        }

        if (!StringUtils.isEmpty(content) && PhoneUtils.isValidPhone(content)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

    }


}
