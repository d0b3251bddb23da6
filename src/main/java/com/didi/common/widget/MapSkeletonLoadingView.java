/*
 * Draws a skeleton-loading placeholder: while loading, a bitmap sweeps horizontally across the
 * view's background, and chosen corners are cut to rounded shapes. The constructor reads styled
 * attributes and may start right away; startAnim has initAnimator build a ValueAnimator whose
 * updates write offsetX and invalidate. draw then composites the background and a stretched bitmap
 * into an offscreen layer and erases the corners with DST_OUT. isLoading both picks the drawing
 * path and blocks repeated starts; hiding the view stops the sweep, and detaching also discards
 * the animator so the next start rebuilds it.
 */
package com.didi.common.widget;

import util.DisplayUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.didi.common.map.MapLogger;
import com.didi.sdk.map.common_map.R;

public class MapSkeletonLoadingView extends View {

    public static final String TAG = "MapSkeletonLoadingView";

    public Bitmap sourceBitmap;

    /**
     * 对Bitmap在高度上缩放1.6倍
     */
    public Bitmap scaledBitmap = null;

    //高度增加的部分一半调整到上方,一半到下方
    public float offsetY = 0;
    /**
     * Horizontal bitmap position, written by the animator on every frame and ranging from minus
     * the bitmap width up to maxWidth.
     */
    public float offsetX = 0;
    /**
     * Set true only once an animator has actually started; draw uses it to choose between plain
     * and layered drawing.
     */
    public boolean isLoading = false;
    /**
     * Zero means "use the measured width", which initAnimator fills in the first time it can
     * measure.
     */
    public int         maxWidth;//动画移动的最大宽度
    /**
     * Defaults to 1500 ms; a value of zero or less makes initAnimator derive the duration from
     * maxWidth.
     */
    public final int   duration;//配置的动画时长
    public final int   repeatCount;//配置重复次数
    public ValueAnimator animator  = null;
    public final Paint   paint     = new Paint();
    public final Path    path      = new Path();
    public final RectF   rect      = new RectF();
    /**
     * DST_OUT clears destination pixels wherever the corner paths are filled, leaving those
     * corners transparent in the layer.
     */
    public final PorterDuffXfermode xfermode =
            new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    //未配置时长时 动画时间 = 最大宽度 * DURATION_FACTOR(1.54)
    public static final float DURATION_FACTOR = 1.54f;

    /**
     * Corner radii in pixels, each 12dp unless the attributes set them.
     */
    public final float   roundWidth;
    public final float   roundHeight;
    public final boolean leftTopRound;
    public final boolean leftDownRound;
    public final boolean rightTopRound;
    public final boolean rightDownRound;

    public MapSkeletonLoadingView(Context context) {
        this(context, null);
    }

    public MapSkeletonLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSkeletonLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MapSkeletonLoadingView);
        maxWidth = ta.getDimensionPixelSize(R.styleable.MapSkeletonLoadingView_loading_max_width, 0);
        duration = ta.getInt(R.styleable.MapSkeletonLoadingView_loading_duration,1500);
        roundWidth = ta.getDimension(R.styleable.MapSkeletonLoadingView_loading_round_width,
                DisplayUtils.dp2px(context, 12.0F));
        roundHeight = ta.getDimension(R.styleable.MapSkeletonLoadingView_loading_round_height,
                DisplayUtils.dp2px(context, 12.0F));
        leftTopRound = ta.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_left_top_round, false);
        leftDownRound = ta.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_left_down_round, false);
        rightTopRound = ta.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_right_top_round, false);
        rightDownRound = ta.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_right_down_round, false);
        boolean auto = ta.getBoolean(R.styleable.MapSkeletonLoadingView_loading_auto_show, false);
        repeatCount = ta.getInt(R.styleable.MapSkeletonLoadingView_loading_repeat_count, ValueAnimator.INFINITE);
        int drawID = ta.getResourceId(R.styleable.MapSkeletonLoadingView_loading_drawable,
                R.drawable.skeleton_loading_front);

        // decodeResource can also return null instead of throwing; sourceBitmap then stays null,
        // draw skips the bitmap and initAnimator treats its width as 0.
        try {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), drawID);
        } catch (Exception e) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.skeleton_loading_front);
        }
        ta.recycle();

        // The gray fill is applied only when no background came from XML or a style.
        final boolean background = getBackground() != null;
        if (!background) {
            setBackgroundColor(Color.parseColor("#F2F3F5"));
        }

        paint.setAntiAlias(true);

        // At construction the view is unmeasured, so unless loading_max_width is set initAnimator
        // defers the start with post.
        if (getVisibility() == VISIBLE) {
            if (auto) {
                startAnim();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isLoading) {
            super.draw(canvas);
        } else {
            if (scaledBitmap == null && sourceBitmap != null) {
                // Example: measured height 100 gives cutHeight 60, a 160 px tall bitmap at source
                // width, and offsetY -30, so 30 px hang over the top and bottom edges.
                float cutHeight = getMeasuredHeight() * 0.6f;
                scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                        sourceBitmap.getWidth(),
                        Math.round(getMeasuredHeight() + cutHeight),
                        false);
                offsetY = -(cutHeight * 0.5f);
            }
            // The offscreen layer confines the DST_OUT erasing to the background and bitmap drawn
            // here; after restore the cleared corners show whatever lies beneath the view.
            canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            if (scaledBitmap != null) {
                canvas.drawBitmap(scaledBitmap,  offsetX,  offsetY, paint);
            }
            // The shared paint gets the mode only for the corner paths and loses it again below,
            // so the next frame's bitmap draw composites normally.
            paint.setXfermode(xfermode);
            if (leftTopRound) {
                drawLeftTopRound(canvas);
            }
            if (leftDownRound) {
                drawLeftDownRound(canvas);
            }
            if (rightDownRound) {
                drawRightDownRound(canvas);
            }
            if (rightTopRound) {
                drawRightTopRound(canvas);
            }
            paint.setXfermode(null);
            canvas.restore();
        }
    }

    /**
     * Does nothing if an animator already exists. If maxWidth and the measured width are both 0,
     * it posts startAnim to retry after layout and returns without an animator, so startAnim
     * leaves isLoading false.
     */
    public final void initAnimator() {
        if (animator != null) {
            return;
        }
        int bitmapWidth = sourceBitmap == null ? 0 : sourceBitmap.getWidth();
        MapLogger.log(TAG, "initValueAnimator() mMaxWidth== " + maxWidth + " measuredWidth== " + getMeasuredWidth());
        if (maxWidth == 0 ) {
            maxWidth = getMeasuredWidth();
            if (maxWidth == 0) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        startAnim();
                    }
                });
                return;
            }
        }

        // Starting at minus the bitmap width puts the bitmap fully left of the view; example:
        // bitmap 200 px wide and maxWidth 1000 give values from -200 to 1000.
        animator = ValueAnimator.ofFloat(-bitmapWidth, maxWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Example: duration 0 with maxWidth 1000 gives 1000 × 1.54 = 1540 ms.
        if (duration > 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration((long) (maxWidth * DURATION_FACTOR));
        }
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    //右下角
    public final void drawRightDownRound(Canvas canvas) {
        // Fills the region between the corner point and a quarter arc of the radius ellipse; the
        // arc starts at (width, height - roundHeight), where the lines end, and sweeps to (width -
        // roundWidth, height), so closing the path yields just the area outside the rounded
        // corner.
        path.reset();
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        rect.set(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight());
        path.arcTo(rect, 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    //左下角
    public final void drawLeftDownRound(Canvas canvas) {
        // Same corner cut; the arc runs 90° to 180°, from (roundWidth, height) to (0, height -
        // roundHeight).
        path.reset();
        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        rect.set(0, getHeight() - roundHeight * 2, roundWidth * 2, getHeight());
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    //左上角
    public final void drawLeftTopRound(Canvas canvas) {
        // The arc starts at -90°, the point (roundWidth, 0), and sweeps counterclockwise to (0,
        // roundHeight).
        path.reset();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        rect.set(0, 0, roundWidth * 2, roundHeight * 2);
        path.arcTo(rect, -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    //右上角
    public final void drawRightTopRound(Canvas canvas) {
        // The arc runs from -90° at (width - roundWidth, 0) clockwise to (width, roundHeight).
        path.reset();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        rect.set(getWidth() - roundWidth * 2, 0, getWidth(), roundHeight * 2);
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * isLoading becomes true only if initAnimator produced an animator; when it had to defer, the
     * posted retry calls this again.
     */
    public void startAnim() {
        MapLogger.log(TAG, "startAnim() isLoading== " + isLoading);
        if (isLoading) {
            return;
        }

        initAnimator();

        if (animator != null) {
            isLoading = true;
            animator.start();
        }

    }

    /**
     * Cancelling keeps the animator for reuse, and the next start restarts the sweep from the
     * left. Clearing isLoading makes later draws use plain View drawing.
     */
    public void stopAnim2() {
        MapLogger.log(TAG, "stopAnim() isLoading== " + isLoading);
        if (animator != null) {
            animator.cancel();
        }
        isLoading = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MapLogger.log(TAG, "onDetachedFromWindow()");
        stopAnim2();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        MapLogger.log(TAG, "onVisibilityChanged() visibility== " + visibility);
        if (visibility == VISIBLE) {
            startAnim();
        } else {
            stopAnim2();
        }
    }

    /**
     * A GradientDrawable is rasterized at its intrinsic size; if it has none, createBitmap throws
     * and the exception is swallowed, keeping the current bitmap. A running animator keeps its
     * range from the previous bitmap's width.
     */
    public void setCursorDrawable(@DrawableRes int drawable) {
        try {
            Bitmap bitmap;
            Drawable draw = ResourcesCompat.getDrawable(getResources(), drawable, null);
            if (draw instanceof GradientDrawable) {
                int width = draw.getIntrinsicWidth();
                int height = draw.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                draw.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                draw.draw(canvas);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), drawable);
            }
            if (bitmap != null) {
                scaledBitmap = null;
                sourceBitmap = bitmap;
                invalidate();
            }
        } catch (Exception ignored) {

        }
    }
}
