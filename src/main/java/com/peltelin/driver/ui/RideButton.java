/*
 * Button that applies the shared typeface from FontUtil.getTypeface, keeping the default font when
 * that returns null.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.peltelin.driver.util.FontUtil;

public class RideButton extends Button {

    public RideButton(Context context) {
        super(context);
        applyFont();
    }

    public RideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public RideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Runs after the superclass constructor, so the shared font replaces any typeface set by
     * attributes or styles.
     */
    private void applyFont() {
        Typeface typeface = FontUtil.getTypeface();
        if (typeface != null) {
            super.setTypeface(typeface);
        }
    }
}
