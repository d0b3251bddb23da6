package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A page's title bar: a back/left view, the title in the middle and an optional right view.
 */
public class TitleBar extends FrameLayout {

    private final TextView titleView;
    private View leftView;
    private View rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
    }

    private TextView textButton(String text, OnClickListener click) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        v.setTextColor(Color.BLACK);
        v.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        v.setPadding(pad, 0, pad, 0);
        v.setOnClickListener(click);
        return v;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Title with a back button ("<") on the left that calls back. */
    public void setTitleHasBack(CharSequence title, OnClickListener backListener) {
        setTitle(title, backListener, null, null);
    }

    /** Title, a back button when backListener is set, and a right text button when rightText is set. */
    public void setTitle(CharSequence title, OnClickListener backListener, String rightText, OnClickListener rightListener) {
        setTitle(title);
        replaceLeftView(backListener == null ? null : textButton("<", backListener));
        replaceRightView(TextUtils.isEmpty(rightText) ? null : textButton(rightText, rightListener));
    }

    /** Puts view on the left (null removes the left view). */
    public void replaceLeftView(View view) {
        if (leftView != null) {
            removeView(leftView);
        }
        leftView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    /** Puts view on the right (null removes the right view). */
    public void replaceRightView(View view) {
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }
}
