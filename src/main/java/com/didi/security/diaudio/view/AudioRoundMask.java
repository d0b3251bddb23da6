package com.didi.security.diaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * White mask over the camera preview with a round window; a ring in the theme colour around the
 * window shows the step (none, half, full) and a hint is written above it.
 */
public class AudioRoundMask extends View {

    public enum PROCESS_STEP {
        STATUS_HIDE,
        STATUS_PART,
        STATUS_ALL
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();
    private final RectF ring = new RectF();
    private PROCESS_STEP step = PROCESS_STEP.STATUS_HIDE;
    private int ringColor = 0xFFFF7E33;
    private String hintMessage;

    public AudioRoundMask(Context context) {
        this(context, null);
    }

    public AudioRoundMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8f * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void updateStep(int color, PROCESS_STEP step) {
        this.ringColor = color;
        this.step = step;
        invalidate();
    }

    public PROCESS_STEP getStep() {
        return step;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
        invalidate();
    }

    public String getHintMessage() {
        return hintMessage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2.5f;
        float radius = Math.min(w, h) * 0.35f;
        hole.reset();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, w, h, Path.Direction.CW);
        hole.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(hole, maskPaint);
        if (step != PROCESS_STEP.STATUS_HIDE) {
            ringPaint.setColor(ringColor);
            ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = step == PROCESS_STEP.STATUS_ALL ? 360f : 180f;
            canvas.drawArc(ring, -90f, sweep, false, ringPaint);
        }
        if (hintMessage != null) {
            canvas.drawText(hintMessage, cx, cy - radius - textPaint.getTextSize(), textPaint);
        }
    }
}
