package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.animation.ValueAnimator;

/** Moves the mask's progress ring with the animation. */
class ProgressListener implements ValueAnimator.AnimatorUpdateListener {

    private final DiFaceSelfLivenessV2Activity activity;

    ProgressListener(DiFaceSelfLivenessV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.roundMask != null) {
            activity.roundMask.setProgress((Integer) animation.getAnimatedValue());
        }
    }
}
