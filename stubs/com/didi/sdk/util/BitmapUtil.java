// Stand-in for the maker's common util SDK (com.didi.sdk.util.BitmapUtil): not in the first commit; scales with android.graphics.
package com.didi.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The bitmap drawn into width x height the way an ImageView with the scale type would show it
     * (CENTER_CROP fills and crops, others fit); the source is recycled when asked.
     */
    public static Bitmap resizeBitmap(Bitmap src, float width, float height, ImageView.ScaleType scaleType, boolean recycleSrc) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        float sx = w / (float) src.getWidth();
        float sy = h / (float) src.getHeight();
        float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (recycleSrc && out != src) {
            src.recycle();
        }
        return out;
    }
}
