/*
 * Connects the scan activity to the camera preview's callbacks. It keeps camera id, zoom and focus
 * distance in fields, restored in the constructor and written by saveState under the same three
 * keys. It sends drawing, enabling, flash state and resets to a PreviewOverlay it creates itself,
 * and it answers preference queries with fixed values. Many callbacks are left empty.
 */
package com.didi.sdk.foundation.qrscan.camera3;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;
import com.didi.sdk.foundation.qrscan.camera3.preview.ApplicationInterface;
import com.didi.sdk.foundation.qrscan.camera3.ui.PreviewOverlay;

public class MyApplicationInterface implements ApplicationInterface {

    private static final String TAG = "MyApplicationInterface";

    /**
     * Read and cleared in onFlashChanged; the torch is turned off only when this is true.
     */
    private boolean flashOn;

    private final CaptureExtendActivity activity;
    private final PreviewOverlay previewView;

    private int cameraId = 0;
    private int zoomFactor = 0;
    private float focusDistance = 0.0f;

    /**
     * A null savedInstanceState keeps camera 0, zoom 0 and focus distance 0.0f; missing keys fall
     * back to the same defaults.
     */
    public MyApplicationInterface(CaptureExtendActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.previewView = new PreviewOverlay(activity);

        if (savedInstanceState != null) {
            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            this.focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
        }
    }

    /**
     * 保存当前相机设置到 Bundle
     */
    public void saveState(Bundle state) {
        // These keys must match the ones read in the constructor, or a restore falls back to the
        // defaults.
        state.putInt("cameraId", cameraId);
        state.putInt("zoom_factor", zoomFactor);
        state.putFloat("focus_distance", focusDistance);
    }

    /**
     * 释放 previewView
     */
    public void releasePreview() {
        if (previewView != null) {
            previewView.release();
        }
    }

    public PreviewOverlay getPreviewView() {
        return this.previewView;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public int getCameraId() {
        return this.cameraId;
    }

    @Override
    public float getFocusDistance() {
        return this.focusDistance;
    }

    @Override
    public void onCaptureFinished() {

    }

    @Override
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void onCameraSetup() {
        // The overlay is reset both here and in onCameraClosed.
        previewView.resetState();
    }

    @Override
    public void setZoomFactor(int zoom_factor) {
        this.zoomFactor = zoom_factor;

    }

    @Override
    public void setFocusDistance(float focus_distance) {
        this.focusDistance = focus_distance;
    }

    @Override
    public void onCameraError() {

    }

    @Override
    public void onCameraClosed() {
        previewView.resetState();
    }

    @Override
    public Pair<Integer, Integer> getPreferredResolution() {
        // Returns null instead of a pair, so callers must handle there being no preferred
        // resolution.
        return null;
    }

    @Override
    public void onDrawPreview(Canvas canvas) {
        this.previewView.onDrawPreview(canvas);
    }

    @Override
    public boolean isAutoFocusPref() {
        // Autofocus is always requested, and the exposure preference below is the constant string
        // "0".
        return true;
    }

    @Override
    public String getExposurePref() {
        return "0";
    }

    @Override
    public boolean isRecordingVideo() {
        return false;
    }

    @Override
    public void setPreviewOverlayEnabled(boolean enabled) {
        this.previewView.setEnabled(enabled);
    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    @Override
    public void onCaptureStarted() {

    }

    @Override
    public void onModeChanged(String mode, boolean auto_restart) {

    }

    @Override
    public void onFlashChanged(boolean on, boolean high_priority) {
        // For example, on=false with flashOn=true calls setTorchEnabled(false) and clears flashOn,
        // while on=true only updates the overlay.
        if (!on) {
            // turn off the torch if it was turned on
            if (flashOn) {
                activity.setTorchEnabled(false);
                flashOn = false;
            }
        }
        previewView.setFlashOn(on);


    }

    @Override
    public String getFocusModePref(boolean supports_video) {
        // An empty focus mode string is returned whatever supports_video is.
        return "";
    }

    @Override
    public void onPreviewStopped() {

    }

    @Override
    public boolean isVideoMode() {
        return false;
    }

    @Override
    public void onSensorRotationChanged(int sensor_rotation) {

    }

    @Override
    public void setPaused(boolean paused) {

    }
}
