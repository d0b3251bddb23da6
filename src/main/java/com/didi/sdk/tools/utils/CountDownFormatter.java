package com.didi.sdk.tools.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Text styling for count-downs and values: the number in a count-down text is coloured, a
 * value is made bold, a part can get its own size.
 */
public final class CountDownFormatter {

    private CountDownFormatter() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The text with its brace-marked words in color (see {@link StringUtils#highlight}). */
    public static CharSequence highLight(CharSequence text, String color) {
        return StringUtils.highlight(text, color);
    }

    public static CharSequence highLight(CharSequence text, int color) {
        return StringUtils.highlight(text, color);
    }

    /** The text with its first run of digits in color ("15s后关闭": "15" coloured). */
    public static CharSequence format(String text, int color) {
        SpannableString out = new SpannableString(text == null ? "" : text);
        int start = -1;
        int end = -1;
        for (int i = 0; i < out.length(); i++) {
            if (Character.isDigit(out.charAt(i))) {
                if (start < 0) {
                    start = i;
                }
                end = i + 1;
            } else if (start >= 0) {
                break;
            }
        }
        if (start >= 0) {
            out.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }

    /** Makes the first occurrence of value in text bold. */
    public static void applyStyle(Spannable text, String value) {
        if (text == null || isEmpty(value)) {
            return;
        }
        int start = text.toString().indexOf(value);
        if (start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Gives the first occurrence of target in text the size (px, or dp when dip). */
    public static void setTextSize(Spannable text, String target, int size, boolean dip) {
        if (text == null || isEmpty(target)) {
            return;
        }
        int start = text.toString().indexOf(target);
        if (start >= 0) {
            text.setSpan(new AbsoluteSizeSpan(size, dip), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
