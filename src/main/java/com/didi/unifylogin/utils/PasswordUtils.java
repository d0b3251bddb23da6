/*
 * Checks password length and characters, and keeps one password string in a static field shared
 * across the process. Length is 6 to 16 characters for SMS login and 8 to 16 otherwise.
 * isPasswordCharsValid first limits the text to digits, ASCII letters and a fixed symbol set, then
 * rejects passwords made of only one of those classes.
 */
package com.didi.unifylogin.utils;

import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;

import java.util.regex.Pattern;

/**
 * 密码校验工具
 */
public class PasswordUtils {
    public static String password;

    public static boolean isPasswordLengthValid(String pswd, boolean isSmsLogin) {
        if (TextUtils.isEmpty(pswd)) {
            return false;
        }
        int min = getMinPasswordLength(isSmsLogin);

        // Example: "abc123" (6 chars) passes for SMS login but fails otherwise; 17 characters fail
        // in both modes.
        if (pswd.length() >= min && pswd.length() <= 16) {
            return true;
        }
        return false;
    }

    public static String getPassword() {
        return password;
    }

    public static int getMinPasswordLength() {
        // The login mode is read from LoginPreferredConfig on each call.
        return getMinPasswordLength(LoginPreferredConfig.isSmsLogin());
    }

    public static int getMinPasswordLength(boolean isSmsLogin) {
        return isSmsLogin ? 6 : 8;
    }


    public static void setPassword(String psword) {
        PasswordUtils.password = psword;
    }

    /**
     * 密码复杂校验：不能是纯数字、纯字母或纯符号
     */
    public static boolean isComplexPassword(String psword) {
        // Because of "*", the empty string also matches here, so "" is never complex;
        // isPasswordCharsValid rejects empty input before reaching this.
        if (Pattern.compile("[0-9]*").matcher(psword).matches()) {//数字密码
            return false;
        }
        if (Pattern.compile("[a-zA-Z]*").matcher(psword).matches()) {//字母密码
            return false;
        }
        // A mix such as "abc!" passes, since it is neither all digits, all letters nor all
        // symbols.
        if (Pattern.compile("[-/:;()$&@\".,?!'\\[\\]\\{\\}#%^*+=_\\|~<>€£¥]*").matcher(psword).matches()) {//符号密码
            return false;
        }
        return true;
    }

    /**
     * 密码字符校验：只含数字、字母与允许的符号，且不是纯数字、纯字母或纯符号
     */
    public static boolean isPasswordCharsValid(String psword) {
        if (TextUtils.isEmpty(psword)) {
            return false;
        }
        if (!Pattern.compile("[0-9a-zA-Z-/:;()$&@\".,?!'\\[\\]\\{\\}#%^*+=_\\|~<>€£¥]*").matcher(psword).matches()) {
            return false;
        }
        return isComplexPassword(psword);
    }

    /**
     * Always applies the 6-character SMS minimum, whatever mode is configured.
     */
    public static boolean isPasswordValid(String pswd) {
        return isPasswordLengthValid(pswd, true);
    }
}
