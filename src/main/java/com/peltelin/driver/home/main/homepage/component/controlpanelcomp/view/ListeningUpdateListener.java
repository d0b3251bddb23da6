package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.ValueAnimator;

/**
 * Draws the listening animation's frame as a row of dots under the listening text: frame n shows
 * n dots.
 */
class ListeningUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private static final String DOTS = "....";

    private final NListeningButton button;

    ListeningUpdateListener(NListeningButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int frame = (Integer) animation.getAnimatedValue();
        button.statusText.setText(DOTS.substring(0, Math.max(0, Math.min(frame, DOTS.length()))));
    }
}
