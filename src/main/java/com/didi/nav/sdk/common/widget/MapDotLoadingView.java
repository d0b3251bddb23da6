package com.didi.nav.sdk.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three dots that light up one after another while something loads. start runs the animation,
 * stop halts it, destroy ends it for good (start does nothing afterwards).
 */
public class MapDotLoadingView extends View {
    private static final int DOTS = 3;
    private static final long CYCLE_MS = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int litDot = -1;
    private boolean destroyed;

    public MapDotLoadingView(Context context) {
        this(context, null);
    }

    public MapDotLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapDotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FF7A45"));
    }

    public void start() {
        if (destroyed || isRunning()) {
            return;
        }
        animator = ValueAnimator.ofInt(0, DOTS);
        animator.setDuration(CYCLE_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            int dot = Math.min(DOTS - 1, (Integer) a.getAnimatedValue());
            if (dot != litDot) {
                litDot = dot;
                invalidate();
            }
        });
        setVisibility(VISIBLE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        litDot = -1;
        invalidate();
    }

    public void destroy() {
        stop();
        destroyed = true;
    }

    public boolean isRunning() {
        return animator != null && animator.isStarted();
    }

    /** The dot drawn lit, -1 while stopped. */
    public int getLitDot() {
        return litDot;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float r = Math.min(h / 2f, w / (DOTS * 3f));
        float gap = (w - DOTS * 2 * r) / (DOTS + 1);
        for (int i = 0; i < DOTS; i++) {
            paint.setAlpha(i == litDot ? 255 : 90);
            canvas.drawCircle(gap * (i + 1) + r * (2 * i + 1), h / 2f, r, paint);
        }
    }
}
