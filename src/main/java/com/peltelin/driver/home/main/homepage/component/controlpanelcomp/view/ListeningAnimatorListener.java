package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clears the dots when the listening animation is cancelled or ends.
 */
class ListeningAnimatorListener extends AnimatorListenerAdapter {

    private final NListeningButton button;

    ListeningAnimatorListener(NListeningButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        button.statusText.setText("");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.statusText.setText("");
    }
}
