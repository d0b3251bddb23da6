package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The row of buttons at the bottom of the in-trip pages: a secondary button on the left and the
 * primary one on the right, each shown once the page gives it a label.
 */
public class BottomButtonsView extends LinearLayout {

    /** 0: no buttons, 1: primary only, 2: secondary only, 3: secondary and primary. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STYLE_NONE, STYLE_PRIMARY, STYLE_SECONDARY, STYLE_BOTH})
    public @interface Style {
    }

    public static final int STYLE_NONE = 0;
    public static final int STYLE_PRIMARY = 1;
    public static final int STYLE_SECONDARY = 2;
    public static final int STYLE_BOTH = 3;

    private final TextView leftButton;
    private final TextView rightButton;
    /** The count-down shown at the right, under the primary button. */
    private final TextView timeView;
    private int style = STYLE_BOTH;

    public BottomButtonsView(Context context) {
        this(context, null);
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        leftButton = button(false);
        rightButton = button(true);
        addView(leftButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeView = new TextView(context);
        timeView.setGravity(Gravity.CENTER);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setVisibility(GONE);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the buttons the style names; STYLE_NONE hides the whole row. */
    public void setStyle(@Style int style) {
        this.style = style;
        setVisibility(style == STYLE_NONE ? GONE : VISIBLE);
        if (style == STYLE_PRIMARY) {
            leftButton.setVisibility(GONE);
        } else if (style == STYLE_SECONDARY) {
            rightButton.setVisibility(GONE);
        }
    }

    public int getStyle() {
        return style;
    }

    public void addPrimaryButton(@StringRes int textRes, View.OnClickListener listener) {
        setRightButton(getResources().getString(textRes), listener);
    }

    public void addSecondaryButton(@StringRes int textRes, View.OnClickListener listener) {
        setLeftButton(getResources().getString(textRes), listener);
    }

    /** Shows the count-down text at the right. */
    public void setTimeRightBtn(CharSequence text) {
        timeView.setText(text);
        timeView.setVisibility(VISIBLE);
    }

    /** Hides the count-down at the right. */
    public void hideRightBtn() {
        timeView.setText(null);
        timeView.setVisibility(GONE);
    }

    public TextView getTimeView() {
        return timeView;
    }

    private TextView button(boolean primary) {
        TextView v = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        v.setPadding(pad, pad, pad, pad);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        v.setTextColor(primary ? Color.WHITE : Color.BLACK);
        v.setBackgroundColor(primary ? 0xFFFC9153 : 0xFFF3F4F5);
        v.setVisibility(GONE);
        return v;
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
