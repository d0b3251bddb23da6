package com.didichuxing.diface.biz.bioassay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The liveness page's mask: dims all but a round window over the face and draws the check's progress (0..100) round it. */
public class RoundMask extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();
    private final RectF arc = new RectF();
    private int progress;

    public RoundMask(Context context) {
        this(context, null);
    }

    public RoundMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.parseColor("#FF7E33"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() * 0.4f, r = Math.min(getWidth(), getHeight()) * 0.35f;
        hole.reset();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        hole.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.drawPath(hole, maskPaint);
        arc.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arc, -90, 360f * progress / 100, false, progressPaint);
    }
}
