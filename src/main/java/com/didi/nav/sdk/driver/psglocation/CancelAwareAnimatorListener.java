/*
 * An animator listener that records whether the animation was cancelled and, when it ends, calls
 * one of two abstract hooks. Start, repeat and update are no-ops for subclasses to override.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.animation.Animator;
import android.animation.ValueAnimator;

public abstract class CancelAwareAnimatorListener implements
        Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener{

    /**
     * Set by onAnimationCancel and never cleared, so reusing one instance for a later run still
     * reports a cancelled end.
     */
    private boolean cancelled;

    CancelAwareAnimatorListener() {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android's Animator calls onAnimationEnd after onAnimationCancel, so the flag already
        // holds when the branch is chosen.
        if (cancelled) {
            onCancelledEnd();
        } else {
            onNotCancelled();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }

    /**
     * If the animator is ended without cancel
     * */
    public abstract void onNotCancelled();

    /**
     * If the animator is cancelled
     * */
    public abstract void onCancelledEnd();
}
