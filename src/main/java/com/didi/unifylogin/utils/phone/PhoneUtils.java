/*
 * Formats, checks and masks phone number strings. formatPhone takes the current country rule from
 * CountryManager and inserts spaces where the rule's format string has them. isValidPhone accepts
 * any non-empty run of ASCII digits. maskPhone keeps up to three characters at each end and
 * replaces the middle with asterisks.
 */
package com.didi.unifylogin.utils.phone;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.util.StringUtils;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;

import java.util.regex.Pattern;

/**
 * 号码工具
 */
public class PhoneUtils {

    /**
     * 更新号码格式
     */
    public static String formatPhone(String phone) {
        return formatPhone(phone, CountryManager.getInstance().getCurrentRule());

    }

    /**
     * 号码是否有效
     */
    public static boolean isValidPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Only the characters are checked here; any number of digits passes.
        return Pattern.compile("[0-9]*").matcher(phone).matches();
    }

    /**
     * 更新号码格式
     *
     * @return string of phone number.
     */
    public static String formatPhone(@NonNull String phoneStr, CountryListResponse.CountryRule rule) {

        if (TextUtils.isEmpty(phoneStr) || rule == null) {
            return phoneStr;
        }

        String formatRule = rule.format;
        if (StringUtils.isEmpty(formatRule)) {
            return phoneStr;
        }

        phoneStr = removeSpaces(phoneStr);
        StringBuffer afterSb = new StringBuffer();
        int i = 0;
        for (char c : phoneStr.toCharArray()) {
            // i tracks the position in the format string and skips one extra place when a space is
            // added. Example: rule "xxx xxxx" and "1234567" give "123" then, at i=3, " 4" and i=5,
            // then "567", so "123 4567"; digits past the rule's end are appended unspaced.
            if (i < formatRule.length() && formatRule.charAt(i) == ' ') {
                afterSb.append(' ').append(c);
                i++;
            } else {
                afterSb.append(c);
            }
            i++;
        }
        phoneStr = afterSb.toString();
        return phoneStr;
    }


    /**
     * 移除空格
     */
    public static String removeSpaces(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Only the ASCII space is removed; other whitespace stays.
        return phone.replaceAll(" ", "");
    }

    /**
     * 隐藏手机号中间部分
     *
     * @param phone 手机号
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 2) return phone;
        String stringBegin;
        String stringEnd;
        // Example: "12345678901" (11 chars) keeps "123" and "901" and masks 5 characters to
        // "123*****901"; "1234567" gives "123*567", and text of 6 characters or fewer comes back
        // unchanged.
        if (phone.length() / 2 > 3) {
            stringBegin = phone.substring(0, 3);
        } else {
            stringBegin = phone.substring(0, phone.length() / 2);
        }
        if (phone.length() - (phone.length() / 2) > 3) {
            stringEnd = phone.substring(phone.length() - 3, phone.length());
        } else {
            stringEnd = phone.substring((phone.length() / 2), phone.length());
        }
        // Only the length of this substring matters, since each of its characters is replaced by
        // "*".
        String centerStr = phone.substring(0, phone.length() - stringBegin.length() - stringEnd.length());
        StringBuffer centerBuffer = new StringBuffer();
        for (int i = 0; i < centerStr.length(); i++) {
            centerBuffer.append("*");
        }
        centerStr = centerBuffer.toString();
        phone = new StringBuffer().append(stringBegin).append(centerStr).append(stringEnd).toString();
        return phone;
    }

}
