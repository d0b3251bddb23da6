package com.didi.security.diface.appeal.activity;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.security.diface.appeal.event.TakePhotoDoneEvent;
import com.didichuxing.dfbasesdk.utils.BusUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The appeal's photo page: opens the front camera, takes the first full preview frame as the photo
 * (its brightness as a grey JPEG), saves it as face.jpg and posts TakePhotoDoneEvent.
 */
public class TakePhotoAct extends FragmentActivity implements Camera.PreviewCallback {
    // package-private: the page's open camera (null when closed)
    Camera camera;
    private boolean taken;
    private SurfaceTexture previewTexture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null && !taken) {
            try {
                camera = Camera.open(frontCameraId());
                previewTexture = new SurfaceTexture(0);
                camera.setPreviewTexture(previewTexture);
                camera.setPreviewCallback(this);
                camera.startPreview();
            } catch (RuntimeException | IOException e) {
                closeCamera();
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (taken || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        if (data.length < w * h) {
            return;
        }
        taken = true;
        closeCamera();
        byte[] jpeg = toJpeg(data, w, h);
        File file = new File(new File(getFilesDir(), "appeal"), PhotoSubmitAct.FACE_FILE_NAME);
        String path = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg);
                }
                path = file.getAbsolutePath();
            }
        } catch (IOException ignored) {
            // the photo still goes to the appeal page in memory
        }
        BusUtils.post(new TakePhotoDoneEvent(path, jpeg));
        finish();
    }

    /** The frame's luma plane (NV21) as a grey JPEG. */
    static byte[] toJpeg(byte[] nv21, int w, int h) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int y = nv21[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }
}
