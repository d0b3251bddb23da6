/*
 * A variant of the tip banner that shows a given message, or a fixed fallback text when the
 * message is empty. It does not use the base class's per-user close count.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

import util.Logger2;

public class NavZoomMultiRouteTipsView extends NavMultiRouteTipsView {
    public static final String TAG = "NavZoomMultiRouteTipsView";
    public TextView tipsText;
    public NavZoomMultiRouteTipsView(Context context) {
        this(context, null);
    }

    public NavZoomMultiRouteTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavZoomMultiRouteTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipsText = findViewById(R.id.tipsTextView);
    }

    /**
     * Overrides the base dismiss to hide only, so closing this banner never reads or writes the
     * stored close count.
     */
    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    public void showMessage(String message, String extra) {
        Logger2.d(TAG, "show message: " + message);
        // A null or empty message falls back to the built-in text. The view is shown here
        // regardless of shownOnce or the stored count.
        if (!TextUtils.isEmpty(message)) {
            tipsText.setText(message);
        } else {
            tipsText.setText("发现更优路线");
        }
        //显示出来
        setVisibility(VISIBLE);
    }
}
