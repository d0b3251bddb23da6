/*
 * TextView that can cut text to a character count and append an ellipsis marker, three dots by
 * default; the set variants pass the result to setText.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltelin.driver.util.StringUtil;

public class RideTextView extends TextView {
    private static final String ellipsisText = "...";

    public RideTextView(Context context) {
        this(context, null);
    }

    public RideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEllipsizedText(String str, int desiredLength) {
        setEllipsizedText(str, desiredLength, ellipsisText);
    }

    public void setEllipsizedText(String str, int desiredLength, String ellipsisText) {
        setText(ellipsize(str, desiredLength, ellipsisText));
    }

    /**
     * 超过 desiredLength 时截断并追加省略号，空字符串返回 ""
     */
    public String ellipsize(String str, int desiredLength) {
        return ellipsize(str, desiredLength, ellipsisText);
    }

    /**
     * Example: "abcdefgh" with desiredLength 5 gives "abcde...", and text of length 5 or less is
     * returned unchanged. The cut counts Java chars, and desiredLength must not be negative, since
     * substring then throws.
     */
    public String ellipsize(String str, int desiredLength, String ellipsisText) {
        if (!StringUtil.isEmpty(str)) {
            if (str.length() > desiredLength) {
                str = str.substring(0, desiredLength) + ellipsisText;
            }
        } else {
            str = "";
        }
        return str;
    }
}
