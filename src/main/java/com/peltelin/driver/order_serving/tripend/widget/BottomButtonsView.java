package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of buttons at the bottom of the in-trip pages: a secondary button on the left and the
 * primary one on the right, each shown once the page gives it a label.
 */
public class BottomButtonsView extends LinearLayout {

    private final TextView leftButton;
    private final TextView rightButton;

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
