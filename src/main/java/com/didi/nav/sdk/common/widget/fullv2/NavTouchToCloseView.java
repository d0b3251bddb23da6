package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import java.util.ArrayList;
import java.util.List;

/**
 * "Press and hold to end navigation": a press reports ACTION_DOWN; a release after
 * {@link #HOLD_TO_CLOSE_MS} closes (ACTION_UP_EXECUTE), an earlier release does not
 * (ACTION_UP_CANCEL); a cancelled gesture reports ACTION_CANCEL.
 */
public class NavTouchToCloseView extends FrameLayout {

    public static final long HOLD_TO_CLOSE_MS = 1000L;

    /** Told when the hold closed the navigation. */
    public interface OnCloseListener {
        void onClose();
    }

    /** The panel's listener: each status, and the close. */
    public interface OnCloseStatusChangedListener {
        void onClose();

        void onStatusChanged(DiDiNavigationContract.TouchToCloseStatus status);
    }

    /** Views that react to the gesture (a mask that blocks touches while pressed). */
    public interface TouchToCloseListener {
        void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status);

        void onTouchToCloseViewGone();
    }

    /** What the order pages get to follow the gesture ({@link #asCallback()}). */
    public interface Callback {
        void addTouchToCloseListener(TouchToCloseListener listener);

        void removeTouchToCloseListener(TouchToCloseListener listener);
    }

    public TextView guideText;
    public OnCloseStatusChangedListener statusListener;
    public OnCloseListener closeListener;
    public final List<TouchToCloseListener> touchListeners = new ArrayList<>();
    public long downTime = -1;
    public int cardHeight;
    public int statusBarHeight;

    public NavTouchToCloseView(Context context) {
        this(context, null);
    }

    public NavTouchToCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavTouchToCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.nav_touch_to_close_view, this);
        guideText = findViewById(R.id.navTouchToCloseGuide);
        setClickable(true);
    }

    /** Lets a page follow the gesture without holding the view. */
    public Callback asCallback() {
        return new Callback() {
            @Override
            public void addTouchToCloseListener(TouchToCloseListener listener) {
                NavTouchToCloseView.this.addTouchToCloseListener(listener);
            }

            @Override
            public void removeTouchToCloseListener(TouchToCloseListener listener) {
                NavTouchToCloseView.this.removeTouchToCloseListener(listener);
            }
        };
    }

    public void setCloseStatusChangedListener(OnCloseStatusChangedListener listener) {
        this.statusListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void addTouchToCloseListener(TouchToCloseListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void removeTouchToCloseListener(TouchToCloseListener listener) {
        touchListeners.remove(listener);
    }

    /** Shows the hint; v1 is the short wording. */
    public void showGuide(boolean useV1) {
        guideText.setText(useV1 ? R.string.nav_touch_to_close_guide_v1 : R.string.nav_touch_to_close_guide);
        guideText.setVisibility(VISIBLE);
    }

    /** The card below the view and the status bar above it, in px. */
    public void setCardHeight(int cardHeight, int statusBarHeight) {
        this.cardHeight = cardHeight;
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = SystemClock.uptimeMillis();
                report(DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_UP:
                boolean held = downTime >= 0 && SystemClock.uptimeMillis() - downTime >= HOLD_TO_CLOSE_MS;
                downTime = -1;
                if (held) {
                    report(DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE);
                    if (statusListener != null) {
                        statusListener.onClose();
                    }
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                } else {
                    report(DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                downTime = -1;
                report(DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void report(DiDiNavigationContract.TouchToCloseStatus status) {
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
        for (TouchToCloseListener l : new ArrayList<>(touchListeners)) {
            l.onCloseStatusChanged(status);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            downTime = -1;
            for (TouchToCloseListener l : new ArrayList<>(touchListeners)) {
                l.onTouchToCloseViewGone();
            }
        }
    }

    public void onDestroy() {
        statusListener = null;
        closeListener = null;
        touchListeners.clear();
    }
}
