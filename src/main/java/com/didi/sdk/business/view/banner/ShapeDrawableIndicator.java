package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.youth.banner.indicator.BaseIndicator;

/**
 * A banner indicator drawn from two drawables (shapes as well as bitmaps): one per page, the
 * selected page's in the selected drawable.
 */
public class ShapeDrawableIndicator extends BaseIndicator {

    private final Drawable normal;
    private final Drawable selected;

    public ShapeDrawableIndicator(Context context, int normalResId, int selectedResId) {
        super(context);
        normal = ContextCompat.getDrawable(context, normalResId);
        selected = ContextCompat.getDrawable(context, selectedResId);
    }

    private static int width(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicWidth(), 0);
    }

    private static int height(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        int space = config.getIndicatorSpace();
        int w = width(selected) + width(normal) * (count - 1) + space * (count - 1);
        setMeasuredDimension(w, Math.max(height(normal), height(selected)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        int space = config.getIndicatorSpace();
        int left = 0;
        for (int i = 0; i < count; i++) {
            Drawable d = i == config.getCurrentPosition() ? selected : normal;
            if (d == null) {
                continue;
            }
            d.setBounds(left, 0, left + width(d), height(d));
            d.draw(canvas);
            left += width(d) + space;
        }
    }
}
