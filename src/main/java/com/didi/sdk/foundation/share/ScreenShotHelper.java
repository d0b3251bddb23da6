/*
 * Prepares a bitmap for sharing and writes it to a file. A caller first passes the bitmap through
 * scaleBitmap, which shrinks it when its estimated pixel memory reaches the byte cap. It then
 * calls saveBitmap, which stores the bitmap as a JPEG under the app cache and returns the file's
 * absolute path. A single shared instance is used, and it holds no per-call state.
 */
package com.didi.sdk.foundation.share;

import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;

import com.didi.onekeyshare.util.IoUtils;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.BaseHelper;
import com.didi.sdk.business.api.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

class ScreenShotHelper extends BaseHelper {
    private static final String logTag = "ScreenShotHelper -> ";

    /**
     * The byte cap is 10230 × 1024 = 10,475,520 bytes, compared against width × height × 4.
     */
    public static final int MAX_BYTES = 10230 * 1024;
    private static final ScreenShotHelper INSTANCE = new ScreenShotHelper();

    private ScreenShotHelper() {
    }

    public static ScreenShotHelper getInstance() {
        return INSTANCE;
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap resultBitmap = bitmap;
        // The estimate assumes 4 bytes per pixel, whatever the bitmap's actual config is.
        float bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
        boolean needCompress = bytes < MAX_BYTES ? false : true;
        if (needCompress) {
            // The same ratio is applied to each side, so the area shrinks by its square. For
            // example, 2000×2000 gives 16,000,000 bytes and a ratio of about 0.6547, so each side
            // becomes (int)(1309.44 + 0.5) = 1309.
            float divisor = (MAX_BYTES / bytes);
            try {
                resultBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * divisor + 0.5f),
                        (int) (bitmap.getHeight() * divisor + 0.5f),
                        true);
            } catch (OutOfMemoryError | Exception e) {
                // If scaling fails, even from an OutOfMemoryError, the original bitmap is returned
                // unchanged.
                Logger2.getInstance().error(logTag, "Failed to scaleBitmapTo10Mb", e);
            }
        }
        return resultBitmap;
    }

    public String saveBitmap(Bitmap bitmap, boolean needUpdateGallery) {
        // The gallery copy is only attempted on Android Q and above when the caller asks for it.
        // Its failure is only logged and does not stop the cache write below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && needUpdateGallery) {
            try {
                MediaStore.Images.Media.insertImage(
                        ActivityStackHelper.getInstance().getAppContext().getContentResolver(), bitmap, "", "");
            } catch (Exception e) {
                Logger2.getInstance().warn(logTag, "Failed to insertImage. ", e);
            }
        }
        File cacheDir = ActivityStackHelper.getInstance().getAppContext().getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Each call writes a new file named after a random UUID with its dashes removed, under
        // cache/share/, so earlier files are never overwritten.
        String saveFileRootPath = cacheDir + "/share/";
        String imageName = UUID.randomUUID().toString().replace("-", "");
        File saveFile = new File(saveFileRootPath + imageName + ".jpg");
        File saveDir = saveFile.getParentFile();
        if (saveDir != null && !saveDir.exists()) {
            saveDir.mkdirs();
        }
        FileOutputStream output = null;
        String path = null;
        try {
            output = new FileOutputStream(saveFile);
            // The JPEG is written at quality 100. The returned path is set only after compress is
            // called, so null means the file could not be opened or the cache dir was missing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            path = saveFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Logger2.getInstance().info(logTag, "Failed to saveResolvedBmp2File. ", e);
        } finally {
            // The stream is closed on both the success and failure paths, including when output is
            // still null.
            IoUtils.closeQuietly(output);
        }
        return path;
    }
}
