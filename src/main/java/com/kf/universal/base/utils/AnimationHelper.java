/*
 * Plays view animations loaded from the app's anim resources. Each helper ignores a null view and
 * clears any running animation before starting its own, so repeated calls restart the animation
 * rather than stack it. Of these helpers, only fadeOutAndHide changes visibility itself;
 * slideOutBottom leaves that to its optional listener.
 */
package com.kf.universal.base.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kf.universal.pay.onecar.R;

public class AnimationHelper {

    public static void fadeOut(final View view) {
        if(view == null)
            return;
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.channel_selelct_fade_out));
    }

    public static void slideOutBottom(final View view, Animation.AnimationListener listener) {
        if(view == null)
            return;
        view.clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.bottom_out);
        // A null listener leaves the animation without one, so nothing runs when it ends.
        if(listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    public static void slideInBottom(final View view) {
        if(view == null)
            return;
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.bottom_in));
    }

    public static void fadeOutAndHide(final View view) {
        if(view == null)
            return;
        view.clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE only when the fade ends, so the view stays laid out and visible
                // while it fades.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        view.startAnimation(animation);
    }

    public static void fadeIn(final View view) {
        if(view == null)
            return;
        view.clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.channel_selelct_fade_in);
        // The fade begins 100 ms after startAnimation is called.
        animation.setStartOffset(100);
        view.startAnimation(animation);
    }
}
