package com.didi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Image helpers for shares. */
public final class ImageUtil {
    /** WeChat refuses thumbnails above 32 KB (mini programs: 128 KB). */
    public static final int THUMB_MAX_BYTES = 32 * 1024;
    public static final int MINI_PROGRAM_THUMB_MAX_BYTES = 128 * 1024;

    private ImageUtil() {
    }

    /**
     * The image as a JPEG small enough for a share thumbnail (32 KB, or 128 KB when large is set):
     * quality is lowered first, then the picture is halved until it fits. Null when the bytes are
     * not an image.
     */
    public static byte[] compressThumb(byte[] imageData, boolean large) {
        if (imageData == null || imageData.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        if (bitmap == null) {
            return null;
        }
        int limit = large ? MINI_PROGRAM_THUMB_MAX_BYTES : THUMB_MAX_BYTES;
        byte[] out = encode(bitmap, 90);
        for (int quality = 70; out.length > limit && quality >= 10; quality -= 20) {
            out = encode(bitmap, quality);
        }
        while (out.length > limit && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            out = encode(bitmap, 10);
        }
        return out;
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        return bytes.toByteArray();
    }
}
