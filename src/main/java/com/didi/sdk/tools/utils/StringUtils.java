package com.didi.sdk.tools.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Locale;

/**
 * String helpers. Server texts mark the words to stand out with braces: "{12} min" shows "12 min"
 * with "12" highlighted.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** String.format with the default locale; the text itself when there is nothing to format or it does not fit. */
    public static String format(String text, Object... args) {
        if (text == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(Locale.getDefault(), text, args);
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static int parseColor(String color, int fallback) {
        if (isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Removes the braces of text and gives what they enclosed the color (and, when sizeDp > 0,
     * that size; when bold, a bold face).
     */
    public static CharSequence highlight(CharSequence text, int sizeDp, int color, boolean bold) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (text == null) {
            return out;
        }
        String s = text.toString();
        int i = 0;
        while (i < s.length()) {
            int open = s.indexOf('{', i);
            int close = open < 0 ? -1 : s.indexOf('}', open + 1);
            if (open < 0 || close < 0) {
                out.append(s, i, s.length());
                break;
            }
            out.append(s, i, open);
            int start = out.length();
            out.append(s, open + 1, close);
            int end = out.length();
            if (end > start) {
                out.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (sizeDp > 0) {
                    out.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (bold) {
                    out.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i = close + 1;
        }
        return out;
    }

    public static CharSequence highlight(CharSequence text, int color) {
        return highlight(text, 0, color, false);
    }

    public static CharSequence highlight(CharSequence text, String color) {
        return highlight(text, 0, parseColor(color, Color.parseColor("#FF6435")), false);
    }

    public static CharSequence highlight(CharSequence text, int sizeDp, String color, boolean bold) {
        return highlight(text, sizeDp, parseColor(color, Color.parseColor("#FF6435")), bold);
    }

    /** color as an Integer (color int) or a String ("#RRGGBB"). */
    public static CharSequence highlight(CharSequence text, Object color) {
        if (color instanceof Integer) {
            return highlight(text, ((Integer) color).intValue());
        }
        return highlight(text, color == null ? null : color.toString());
    }

    public static CharSequence highlightText(CharSequence text, int sizeDp, int color, boolean bold) {
        return highlight(text, sizeDp, color, bold);
    }

    public static CharSequence highlightText(CharSequence text, int sizeDp, String color, boolean bold) {
        return highlight(text, sizeDp, color, bold);
    }

    public static CharSequence colorize(CharSequence text, int color) {
        return highlight(text, color);
    }

    /** The text with its braces resolved; bold makes the marked words bold as well. */
    public static CharSequence formatText(CharSequence text, boolean bold) {
        return highlight(text, 0, Color.parseColor("#FF6435"), bold);
    }

    public static CharSequence formatText(CharSequence text, android.content.Context context, boolean bold) {
        return formatText(text, bold);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
