// Stand-in for the face SDK's appeal module (com.didi.security.diface): only its photo page is in the first commit; not served.
package com.didi.security.diface.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Photo preparation: a JPEG whose longer side is over MAX_SIDE is scaled down and re-encoded. */
public final class ImageDataUtils {
    public static final int MAX_SIDE = 1280;

    private ImageDataUtils() {
    }

    public static byte[] prepareForUpload(byte[] jpeg) {
        if (jpeg == null) {
            return new byte[0];
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= MAX_SIDE) {
            return jpeg;
        }
        Bitmap full = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (full == null) {
            return jpeg;
        }
        float scale = (float) MAX_SIDE / longer;
        Bitmap small = Bitmap.createScaledBitmap(full, Math.round(full.getWidth() * scale), Math.round(full.getHeight() * scale), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
