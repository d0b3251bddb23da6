package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A panel's loading state: a spinner while in LOADING_STATE, nothing otherwise. */
public class UniversalLoadingStateView extends FrameLayout {

    public enum State {
        LOADING_STATE,
        IDLE_STATE
    }

    private final ProgressBar progressBar;
    private State state = State.IDLE_STATE;

    public UniversalLoadingStateView(Context context) {
        this(context, null);
    }

    public UniversalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(State.IDLE_STATE);
    }

    public void setState(State state) {
        this.state = state;
        progressBar.setVisibility(state == State.LOADING_STATE ? VISIBLE : GONE);
    }

    public State getState() {
        return state;
    }
}
