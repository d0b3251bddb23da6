package com.didichuxing.diface.biz.bioassay.fpp.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.io.IOException;

/** The liveness page's Camera1: opens the front camera (the back one when there is none) and hands its frames to the page. */
public class FaceCamera {

    public final int screenWidth, screenHeight;
    public int previewWidth, previewHeight;
    private Camera camera;
    private int cameraId = -1;
    private boolean front;
    private int rotation;

    public FaceCamera(int screenWidth, int screenHeight, int previewWidth, int previewHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    /** Opens the camera; the activity gets the frames when it takes them. The camera's id, -1 when none opens. */
    public int openCamera(Activity activity, boolean preferFront) {
        closeCamera();
        int n = Camera.getNumberOfCameras();
        if (n <= 0) {
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == preferFront) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return -1;
        }
        Camera.getCameraInfo(id, info);
        cameraId = id;
        front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        rotation = rotationOf(activity, info);
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(previewWidth, previewHeight);
        camera.setParameters(p);
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        camera.setDisplayOrientation(rotation);
        if (activity instanceof Camera.PreviewCallback) {
            camera.setPreviewCallback((Camera.PreviewCallback) activity);
        }
        camera.startPreview();
        return cameraId;
    }

    /** Shows the preview on the texture (the page's GL view); frames go on to callback. */
    public void setPreviewTexture(SurfaceTexture texture, Camera.PreviewCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(callback);
            camera.startPreview();
        } catch (IOException ignored) {
        }
    }

    public boolean isFrontCamera() {
        return front;
    }

    /** Degrees the frames are turned against the screen. */
    public int getRotation() {
        return rotation;
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int rotationOf(Activity activity, Camera.CameraInfo info) {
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
}
