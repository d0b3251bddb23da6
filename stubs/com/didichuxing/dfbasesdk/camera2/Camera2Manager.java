// Stand-in for the DF base SDK's camera manager (com.didichuxing.dfbasesdk.camera2.Camera2Manager): not served; opens the system camera (android.hardware.Camera, as the SDK's callers expect) and hands its preview frames to the page.
package com.didichuxing.dfbasesdk.camera2;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class Camera2Manager {

    /** Told when the camera can't be used. */
    public interface CameraErrorCallback {
        void onCameraError(String message);
    }

    private final int screenWidth, screenHeight;
    private int previewWidth = 640, previewHeight = 480, fps = 30;
    private CameraErrorCallback errorCallback;
    private Camera camera;
    private int cameraId = -1;

    public Camera2Manager(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setErrorCallback(CameraErrorCallback callback) { errorCallback = callback; }
    public void setPreviewWidth(int w) { previewWidth = w; }
    public void setPreviewHeight(int h) { previewHeight = h; }
    public void setFps(int fps) { this.fps = fps; }
    public int getPreviewWidth() { return previewWidth; }
    public int getPreviewHeight() { return previewHeight; }

    /** Opens the camera facing the given way (1 front, 0 back; the other when absent); frames go to the activity when it takes them. */
    public Camera openCamera(Activity activity, int facing) {
        closeCamera();
        int n = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = n > 0 ? 0 : -1;
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if ((facing == 1) == (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            report("no camera");
            return null;
        }
        try {
            camera = Camera.open(id);
            cameraId = id;
            Camera.Parameters p = camera.getParameters();
            p.setPreviewSize(previewWidth, previewHeight);
            camera.setParameters(p);
            if (activity instanceof Camera.PreviewCallback) {
                camera.setPreviewCallback((Camera.PreviewCallback) activity);
            }
            camera.startPreview();
        } catch (RuntimeException e) {
            report(String.valueOf(e));
            closeCamera();
        }
        return camera;
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Degrees the frames are turned against the screen. */
    public int getRotation(Activity activity) {
        if (cameraId < 0) return 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
    }

    private void report(String message) {
        if (errorCallback != null) {
            errorCallback.onCameraError(message);
        }
    }
}
