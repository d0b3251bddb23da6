package com.didi.sdk.foundation.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.qrscan.zxing.h5.QrCodeHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeHelperTest {

    /** An NV21 preview frame (luminance plane, then grey chroma) showing the QR code of text. */
    private static byte[] frameWithQr(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) - 40;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        return frame;
    }

    private static Camera cameraOf(CaptureActivity activity) throws Exception {
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(activity);
    }

    private Intent scanIntentFromHelper() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        QrCodeHelper.startNormalQrActivity(fragment, 2);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("qr_type", -1));
        return started.intent;
    }

    @Test
    public void scanDecodesQrCodeFromCameraFrameAndReturnsIt() throws Exception {
        Intent intent = scanIntentFromHelper();
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();
        Camera camera = cameraOf(activity);
        assertTrue(shadowOf(camera).isPreviewing());

        // A frame without a code is skipped and the next frame is asked for.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 0x80);
        shadowOf(camera).invokePreviewCallback(blank);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        shadowOf(camera).invokePreviewCallback(frameWithQr("driver://bind?code=42", size.width, size.height));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("driver://bind?code=42",
                shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }
}
