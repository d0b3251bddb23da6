/*
 * A FrameLayout that swallows touches while a touch-to-close view reports a press. As a
 * NavTouchToCloseView listener, an ACTION_DOWN status sets disableTouch, while any other status or
 * that view going away clears it; enableTouch2 clears it on demand. While the flag is set,
 * onTouchEvent consumes every event itself instead of using FrameLayout's handling.
 */
package com.didi.nav.sdk.driver.xorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;

import logging.Logger2;

public class XDisableTouchMaskView extends FrameLayout implements NavTouchToCloseView.TouchToCloseListener {
    public static final String TAG = "XDisableTouchMaskView";
    public boolean disableTouch = false;

    public XDisableTouchMaskView(Context context) {
        this(context, null);
    }

    public XDisableTouchMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public XDisableTouchMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    @Override  // com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView.TouchToCloseListener
    public void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
        // Only ACTION_DOWN blocks touches, and every other status, including a release, lifts the
        // block.
        if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN) {
            this.disableTouch = true;
        } else {
            this.disableTouch = false;
        }
        Logger2.log(TAG, "onCloseStatusChanged: set mDisableTouch:" + this.disableTouch + ", status:" + status);
    }

    @Override  // com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView.TouchToCloseListener
    public void onTouchToCloseViewGone() {
        this.disableTouch = false;
        Logger2.log(TAG, "onTouchToCloseViewGone: set mDisableTouch:" + this.disableTouch);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the event as handled, so while blocked nothing reaches the default
        // view handling.
        return this.disableTouch ? true : super.onTouchEvent(event);
    }

    /**
     * Lifts the block outside the listener path, and tag only labels the log line.
     */
    public void enableTouch2(String tag) {
        this.disableTouch = false;
        Logger2.log(TAG, "enableTouch(" + tag + "): set mDisableTouch:" + this.disableTouch);
    }
}
