package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the go-online fade: the panel switches to its online state and the hidden go-online button
 * gets its opacity back for the next time it is shown.
 */
class AnimatorEndListener extends AnimatorListenerAdapter {

    private final NControlPanelView panel;

    AnimatorEndListener(NControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.showGoOfflineState();
        panel.startButton.setAlpha(1f);
    }
}
