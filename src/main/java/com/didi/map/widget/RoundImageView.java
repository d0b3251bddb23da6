package com.didi.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.hawaii.utils.DisplayUtils;

public class RoundImageView extends AppCompatImageView {
    public float radius = DisplayUtils.dip2px(getContext(), 4.0f);
    public @Nullable
    Path clipPath = null;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        updateRadius(radius, true);
    }

    /**
     * Passing false changes the radius without a redraw.
     */
    public void updateRadius(float radius, boolean update) {
        this.radius = radius;
        // The cached clip path uses the old radius; rebuild it on the next draw.
        clipPath = null;
        if (update) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached clip path uses the old size; rebuild it on the next draw.
        clipPath = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is sized from the measured width and height when first built and is reset
        // by updateRadius or when the view size changes.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.addRoundRect(
                    0,
                    0,
                    getMeasuredWidth(),
                    getMeasuredHeight(),
                    radius,
                    radius,
                    Path.Direction.CW);
        }
        // The clip is set before super.onDraw so the image pixels are cut to the rounded
        // rectangle; calling super first would draw square corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
