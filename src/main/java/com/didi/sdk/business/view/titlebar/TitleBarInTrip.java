package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The title bar of the in-trip pages: a back button on the left, the title, and a text button on
 * the right that the page shows when it has something to open there.
 */
public class TitleBarInTrip extends TitleBar {

    private final TextView backButton;
    private final TextView rightButton;

    public TitleBarInTrip(Context context) {
        this(context, null);
    }

    public TitleBarInTrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarInTrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backButton = button("<");
        rightButton = button(null);
        rightButton.setVisibility(GONE);
        replaceLeftView(backButton);
        replaceRightView(rightButton);
    }

    private TextView button(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        v.setTextColor(Color.BLACK);
        v.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        v.setPadding(pad, 0, pad, 0);
        return v;
    }

    public void setTitle(int titleRes) {
        setTitle(getContext().getText(titleRes));
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTitleRightVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleRight(CharSequence text) {
        rightButton.setText(text);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
