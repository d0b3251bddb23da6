/*
 * Draws a loading indicator: a white ring under a 300-degree arc in the main colour, rotated about
 * the view centre. onMeasure fixes the centre and arc bounds. onDraw paints at the current angle
 * and, while spinning, advances it and queues the next frame, so startSpin begins a self-renewing
 * redraw loop and stopSpin ends it.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.tools.utils.ScreenUtils;
import com.peltelin.driver.R;

/**
 *  刷新动画
 */
public class RefreshLoadingView extends AppCompatImageView {
    /**
     * 起始角度
     */
    private static final int START_ANGLE = -90;
    /**
     * 默认半径，单位dp
     */
    private static final int DEFAULT_RADIUS_DP = 9;
    /**
     * 默认绘制线宽，单位dp
     */
    private static final int DEFAULT_STROKE_DP = 2;
    /**
     * 刷新间隔
     */
    private static final int FRAME_DELAY_MS = 20;
    /**
     * 完成一次旋转运行的时间，毫秒
     */
    private static final int DURATION_MS = 500;
    /**
     * 圆弧角度
     */
    private static final int ARC_SWEEP = 300;
    /**
     * View宽高，中心点
     */
    private int width = -1;
    private int height = -1;
    /**
     * centerX and centerY stay -1 until a measure yields positive width and height, and onDraw
     * draws nothing until both are positive.
     */
    private int centerX = -1;
    private int centerY = -1;

    /**
     * 半径，单位px
     */
    private int radius;
    /**
     * 圆环线宽，单位px
     */
    private int strokeWidth;
    /**
     * 动画每次旋转的角度
     */
    private float rotateStep;
    /**
     * 画白色圆时的半径
     */
    private int innerRadius;
    /**
     * 绘制开始的角度，后续用于动画动态旋转
     */
    private float currentAngle = START_ANGLE;

    /**
     * 是否正在刷新
     */
    private boolean spinning = false;

    /**
     * 圆环白色背景画笔
     */
    private Paint circlePaint;
    /**
     * 动态圆画笔
     */
    private Paint arcPaint;
    /**
     * 系统主题色
     */
    private int mainColor;
    /**
     * 绘制圆弧
     */
    private RectF arcRect;


    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mainColor = getResources().getColor(R.color.main_color);
        radius = ScreenUtils.dp2px(DEFAULT_RADIUS_DP);
        strokeWidth = ScreenUtils.dp2px(DEFAULT_STROKE_DP);
        arcRect = new RectF();
        // Integer division gives 500 / 20 = 25 frames per cycle, so each frame turns 300 / 25 = 12
        // degrees.
        rotateStep = (float) ARC_SWEEP / (DURATION_MS / FRAME_DELAY_MS);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The copy inherits only the anti-alias flag, because it is made before any other setting
        // on circlePaint.
        arcPaint = new Paint(circlePaint);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(mainColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Insetting the arc bounds by half the stroke keeps the stroke inside the radius. For
        // example, with radius 27 px, stroke 6 px and a 60 px square view, the centre is 30, the
        // rect spans 6 to 54 and the white circle's radius is 24.
        final int halfStroke = strokeWidth/2;
        if (width > 0 && height > 0 ) {
            centerX = (width / 2);
            centerY = (height / 2);
            // 圆弧rect
            arcRect.set((centerX - radius + halfStroke), (centerY - radius + halfStroke),
                    (centerX + radius - halfStroke), (centerY + radius - halfStroke));
            innerRadius = radius - halfStroke;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (centerX > 0 && centerY > 0) {
            canvas.save();
            // 旋转画布
            canvas.rotate(currentAngle, centerX, centerY);
            // 白色底圆
            canvas.drawCircle(centerX, centerY, innerRadius, circlePaint);
            // 绘制部分颜色圆弧
            canvas.drawArc(arcRect, 0, ARC_SWEEP, false, arcPaint);
            canvas.restore();
            //更新角度
            advanceAngle();
        }
    }

    private void advanceAngle() {
        if (spinning) {
            currentAngle += rotateStep;
            // Starting at -90, the angle rises by 12 up to 294, and the next step gives 306 % 300
            // = 6, so later turns run from 6 to 294.
            currentAngle = currentAngle % ARC_SWEEP;
            // Each draw while spinning queues the next one 20 ms later, and once spinning is false
            // the chain ends after the current frame.
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }

    /**
     * 开始刷新
     */
    public void startSpin() {
        spinning = true;
        // postInvalidate may be called off the UI thread, and the draw it triggers starts the
        // frame chain.
        postInvalidate();
    }
    /**
     * 停止刷新
     */
    public void stopSpin() {
        // Clearing the flag is enough: the pending draw still happens once, then advanceAngle
        // schedules no more.
        spinning = false;
        postInvalidate();
    }

}
