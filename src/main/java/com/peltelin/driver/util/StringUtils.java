package com.peltelin.driver.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * String helpers shared by the shell and the business modules.
 */
public final class StringUtils {

    /** Colour of the parts of a server text that are marked with braces, e.g. "{12} orders". */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF7F41");

    private StringUtils() {
    }

    /** True for a collection with at least one element. */
    public static boolean isNotEmpty(java.util.Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static CharSequence formatText(String text, Context context, boolean bold) {
        return formatText(text, bold);
    }

    /**
     * Turns a server text with {marked} parts into styled text: the braces are dropped and the
     * marked parts are highlighted (and bold when asked). Unbalanced braces stay as they are.
     */
    public static CharSequence formatText(String text, boolean bold) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder out = new SpannableStringBuilder();
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('{', i);
            int close = open < 0 ? -1 : text.indexOf('}', open + 1);
            if (open < 0 || close < 0) {
                out.append(text.substring(i));
                break;
            }
            out.append(text, i, open);
            int start = out.length();
            out.append(text, open + 1, close);
            out.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = close + 1;
        }
        return out;
    }
}
