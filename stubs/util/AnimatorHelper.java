// Stand-in for the navigation SDK's animator helper (util.AnimatorHelper): the SDK is not served; builds a panel animation, replaces the one still running and reports its natural end.
package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class AnimatorHelper {

    public interface AnimatorFactory {
        Animator createAnimator(boolean isRtl);
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    /**
     * Cancels the previous animation, makes a new one (right-to-left layouts get the factory's RTL
     * variant) running for the given time, and calls back when it ends without being cancelled.
     */
    public Animator create(long duration, Animator previous, AnimatorFactory factory, AnimationEndCallback callback) {
        if (previous != null && previous.isRunning()) {
            previous.cancel();
        }
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        Animator animator = factory.createAnimator(isRtl);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        return animator;
    }
}
