/*
 * A listening indicator whose looping ValueAnimator follows its visibility. Showing it starts the
 * animation, and hiding it cancels the animation and sets resumeOnShow to false. The animator is
 * built once, on the first startAnimation, and is reused by later starts and cancels.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;

/**
 * 听单按钮视图。
 */
public class NListeningButton extends BaseLayout {

    private TextView listeningOrderText;
    TextView statusText;
    private ValueAnimator animator;
    /**
     * Starts true. enableResume and disableResume set it, and hiding the view clears it.
     */
    private boolean resumeOnShow = true;

    public NListeningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit() {
        listeningOrderText = (TextView) findViewById(R.id.txt_listening_order);
        // This id comes from a different R class than the one used for the layout and for the
        // other text view.
        statusText = (TextView) findViewById(com.peltelin.wanmei.driver.R.id.tv_status2);
    }

    @Override
    public void setVisibility(int visibility) {
        // The base visibility is applied before the animation is started or stopped.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startAnimation();
            // Both branches leave resumeOnShow at the value it already held.
            if (!resumeOnShow) {
                disableResume();
            } else {
                enableResume();
            }
        } else {
            stopAnimation();
            disableResume();
        }
    }

    public void startAnimation() {

        if (animator == null) {
            // Five values from 0 to 4 run linearly over 1500 ms and restart forever. That gives
            // 375 ms per step, and each frame's value goes to ListeningUpdateListener.
            animator = ValueAnimator.ofInt(0, 1, 2, 3, 4);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ListeningUpdateListener(this));
            animator.addListener(new ListeningAnimatorListener(this));
        }
        // Because the animator is built only once, its listeners are added once. Starting a
        // running animator restarts it from its first value.
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // The animator is null until the first startAnimation. Cancel keeps it for reuse.
            animator.cancel();
        }
    }

    public void enableResume() {
        resumeOnShow = true;
    }

    public void disableResume() {
        resumeOnShow = false;
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.main_control_panel_n_listening_button;
    }

    public void setListeningTxt(String txt) {
        // Requires onInit to have found listeningOrderText.
        listeningOrderText.setText(txt);
    }

    public void setListeningInfo(String info, int isMultiDestOrder) {
    }
}
