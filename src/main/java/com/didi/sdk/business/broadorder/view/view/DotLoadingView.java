/*
 * Draws three dots in a row and lights them one at a time. In phase 0 all three are small and dim;
 * phases 1 to 3 enlarge and brighten the left, middle or right dot. Positions and radii are
 * computed from dimension resources while the view is built. The phase is advanced by
 * animationTask posted on a handler, and startAnimation, stopAnimation and detaching from the
 * window control that posting.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.util.ColorUtils;

public class DotLoadingView extends View {
    /**
     * Valid range is 0 to 3; any other value draws only the transparent fill.
     */
    int phase = 0;
    private float smallRadius = 8f;
    private float largeRadius = 12f;
    private int leftDotX;
    private int middleDotX;
    private int rightDotX;
    private int dotCenterY;
    private Paint dimPaint;
    private Paint brightPaint;

    /**
     * Created on the thread that builds the view, so the animation task runs on that thread's
     * looper.
     */
    final Handler handler = new Handler();
    private int size = 130;
    private int height = 40;
    private boolean animating = false;

    Runnable animationTask = new DotAnimationTask(this);

    public DotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor mirrors the parent's pressed and other drawable states; the
        // three-argument one does not.
        this.setDuplicateParentStateEnabled(true);
        initSizes();
    }

    public DotLoadingView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops first so no queued step keeps running for a view that has left the window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void initSizes() {
        // Overwrites the field defaults, so 130 and 40 no longer apply once construction finishes.
        size = getResources().getDimensionPixelSize(R.dimen._28_dp);
        height = getResources().getDimensionPixelSize(R.dimen._6_dp);
        // The pixel size is halved with integer division. For example, 4dp at 3x density is 12 px,
        // giving radius 6; 6dp gives 18 px, radius 9.
        smallRadius = getResources().getDimensionPixelSize(R.dimen._4_dp) / 2;
        largeRadius = getResources().getDimensionPixelSize(R.dimen._6_dp) / 2;

        // Both paints keep Paint's default colour until applyLightTheme, applyDarkTheme or
        // setColors runs.
        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        dimPaint.setStyle(Paint.Style.FILL);

        brightPaint = new Paint();
        brightPaint.setAntiAlias(true);
        brightPaint.setStyle(Paint.Style.FILL);

        // The left dot sits 3/28 of the width in, rounded. For a width of 84 px: 84*3/28 = 9, and
        // +0.5 truncates to 9, so the middle is 42 and the right is 84-9 = 75, keeping the row
        // symmetric.
        leftDotX = (int) (size * 3f / 28f + 0.5f);
        middleDotX = size / 2;
        rightDotX = size - leftDotX;
        // Centres the dots vertically: a height of 18 px gives y 9.
        dotCenterY = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ColorUtils.getColor(getContext(), R.color.transparent));

        switch (phase) {
        case 0: {
            canvas.drawCircle(leftDotX, dotCenterY, smallRadius, dimPaint);
            canvas.drawCircle(middleDotX, dotCenterY, smallRadius, dimPaint);
            canvas.drawCircle(rightDotX, dotCenterY, smallRadius, dimPaint);
            break;
        }
        case 1: {
            canvas.drawCircle(leftDotX, dotCenterY, largeRadius, brightPaint);
            canvas.drawCircle(middleDotX, dotCenterY, smallRadius, dimPaint);
            canvas.drawCircle(rightDotX, dotCenterY, smallRadius, dimPaint);
            break;
        }
        case 2: {
            canvas.drawCircle(leftDotX, dotCenterY, smallRadius, dimPaint);
            canvas.drawCircle(middleDotX, dotCenterY, largeRadius, brightPaint);
            canvas.drawCircle(rightDotX, dotCenterY, smallRadius, dimPaint);
            break;
        }
        case 3: {
            canvas.drawCircle(leftDotX, dotCenterY, smallRadius, dimPaint);
            canvas.drawCircle(middleDotX, dotCenterY, smallRadius, dimPaint);
            canvas.drawCircle(rightDotX, dotCenterY, largeRadius, brightPaint);
            break;
        }
        }
    }

    final void setPhase(int phase) {
        this.phase = phase;
        // invalidate schedules onDraw so the new phase is painted.
        invalidate();
    }

    public void startAnimation() {
        animating = true;
        phase = 0;
        // Removing first keeps only one queued copy of the task when start is called repeatedly.
        handler.removeCallbacks(animationTask);
        handler.post(animationTask);
    }

    public void stopAnimation() {
        animating = false;
        phase = 0;
        // Clears any queued step so the chain of posts ends here.
        handler.removeCallbacks(animationTask);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void applyLightTheme() {
        // Dim dots are white at 60% opacity and the lit dot is fully white.
        dimPaint.setColor(getResources().getColor(R.color.color_white_opacity_60));
        brightPaint.setColor(getResources().getColor(R.color.color_white));
    }

    public void applyDarkTheme() {
        dimPaint.setColor(getResources().getColor(R.color.color_cccccc_opacity_60));
        brightPaint.setColor(getResources().getColor(R.color.color_cccccc));
    }

    /**
     * Both arguments are colour resource ids, resolved through ColorUtils with this view's
     * context.
     */
    public void setColors(int opacity60Color, int fullColor) {
        dimPaint.setColor(ColorUtils.getColor(getContext(), opacity60Color));
        brightPaint.setColor(ColorUtils.getColor(getContext(), fullColor));
    }
}
