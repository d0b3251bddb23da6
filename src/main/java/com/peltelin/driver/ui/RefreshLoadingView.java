/*
 * Draws a spinning loading indicator: a light filled disc, a ring painted with a sweep gradient,
 * and a small orange dot on the ring, all rotated together about the view centre. init fixes
 * colours, dp sizes and the per-frame step, onMeasure derives centre, gradient and ring bounds
 * from the measured size, and onDraw paints at currentAngle. While spinning, each onDraw advances
 * the angle and schedules the next redraw, so startSpin and stopSpin only flip the flag and
 * request one redraw.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peltelin.driver.util.DisplayUtil;

public class RefreshLoadingView extends ImageView {
    private final static int circleRadius = 9;

    private final static String orangeColorHex = "#ff8D2A";
    private final static String peachColorHex = "#ffDFC6";

    private final static String brandColorHex = orangeColorHex;           // #ff8D2A
    private final static String lightPeachColorHex = peachColorHex;       // #ffDFC6

    private final static int defaultStrokeDp = 1;           // 默认圆环线宽
    private final static int defaultMarginDp = 1;           // 默认外部圆点半径

    private final static int startAngleDegrees = -90;
    private final static int fullCircleDegrees = 360;
    /**
     * Starts at -90 so the dot, drawn at the ring's rightmost point, begins at the top.
     */
    private float currentAngle = startAngleDegrees;
    private int viewWidth = -1;
    private int viewHeight = -1;
    private int centerX = -1;
    private int centerY = -1;
    private SweepGradient sweepGradient;
    private int gradientStartColor;
    private int gradientEndColor;

    private Paint ringPaint;
    private Paint dotPaint;

    private int ringRadius;
    private int ringStrokeWidth;

    private Paint circlePaint;
    private int dotRadius;
    private RectF arcBounds;
    private int circleColor;
    private int dotColor;
    /**
     * Degrees per frame: 360 / (500 / 20) = 360 / 25 = 14.4, so 25 frames of 20 ms make one turn
     * in about 500 ms.
     */
    private float rotationStep;
    private final static int frameDelayMs = 20;
    private final static int spinPeriodMs = 500;
    private boolean spinning = false;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        init();
    }

    private void init() {
        gradientStartColor = Color.parseColor(brandColorHex);
        gradientEndColor = Color.parseColor(lightPeachColorHex);
        circleColor = Color.parseColor(lightPeachColorHex);
        dotColor = Color.parseColor(brandColorHex);
        ringRadius =  DisplayUtil.dp2px(circleRadius);
        ringStrokeWidth = DisplayUtil.dp2px(defaultStrokeDp);
        dotRadius = DisplayUtil.dp2px(defaultMarginDp);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(0);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);

        // 三个绘制部分：1. circlePaint 填充的圆 2. ringPaint 渐变圆环 3. dotPaint 圆环上的点
        arcBounds = new RectF();
        // 500 ms fully spin for one rate
        rotationStep = ((float) fullCircleDegrees / (spinPeriodMs / frameDelayMs));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A zero size keeps the previous centre (initially -1), which makes onDraw skip the
        // indicator.
        if (viewWidth > 0 && viewHeight > 0) {
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;

            // Colours spread evenly around the circle from the light colour at 3 o'clock to
            // orange, so the dot sits on the seam where they meet.
            sweepGradient = new SweepGradient(centerX, centerY, new int[]{gradientEndColor, gradientStartColor}, null);

            // 圈内的进度条渐变色
            ringPaint.setShader(sweepGradient);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(ringStrokeWidth);

            // A square of side 2 * ringRadius centred on the view; the ring is drawn as a full
            // 360-degree arc inside it.
            arcBounds.set(centerX - ringRadius, centerY - ringRadius,
                    centerX + ringRadius, centerY + ringRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerX <=0 || centerY <= 0) {
            return;
        }
        // save and restore confine the rotation to the three shapes drawn below.
        canvas.save();
        // 绕中心旋转画布
        canvas.rotate(currentAngle, centerX, centerY);

        canvas.drawCircle(centerX, centerY, ringRadius, circlePaint); // 1. 画圆（描边是后来的，所以描边会在内部圆上方）

        // 2. 画环形
        canvas.drawArc(arcBounds, 0, fullCircleDegrees, false, ringPaint); // 在ring内部绘制进度
        // 3. 外部的点
        canvas.drawCircle(centerX + ringRadius, centerY, dotRadius, dotPaint);

        canvas.restore(); // 恢复原画板

        // 下一次重新绘制。
        advanceFrame();
    }

    /**
     * Called only from onDraw, so the loop continues only while the view is drawn; the modulo
     * keeps the angle under 360, e.g. 356.4 + 14.4 wraps to 10.8.
     */
    private void advanceFrame() {
        if (spinning) {
            currentAngle = (currentAngle + rotationStep) % fullCircleDegrees;

            postInvalidateDelayed(frameDelayMs);
        }
    }

    public void startSpin() {
        spinning = true;
        postInvalidate();
    }

    /**
     * The indicator stays at the angle it reached, since the final redraw does not advance it.
     */
    public void stopSpin() {
        spinning = false;
        postInvalidate();
    }
}
