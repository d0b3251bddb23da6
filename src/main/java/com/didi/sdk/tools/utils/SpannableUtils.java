package com.didi.sdk.tools.utils;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Styles parts of a text.
 */
public final class SpannableUtils {

    private SpannableUtils() {
    }

    /** Gives the characters from start (inclusive) to end (exclusive) the size; out of range does nothing. */
    public static void setTextSize(Spannable text, int start, int end, int size, boolean dip) {
        if (text == null || start < 0 || end > text.length() || start >= end) {
            return;
        }
        text.setSpan(new AbsoluteSizeSpan(size, dip), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
