package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.didichuxing.sdk.alphaface.core.RecordableView;
import com.ralterix.dfbasesdk.hundredtwentytwourldfbox.RecordingController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The liveness page's camera view: shows the camera preview through a GL texture and, when the check is to be
 * recorded, hands each frame to the screen recorder.
 */
class CameraRenderer implements GLSurfaceView.Renderer, RecordableView {

    private static final String VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uTex;"
            + " varying vec2 vTex; void main() { gl_Position = aPos; vTex = (uTex * aTex).xy; }";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; varying vec2 vTex; uniform samplerExternalOES sTex;"
            + " void main() { gl_FragColor = texture2D(sTex, vTex); }";
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private final DiFaceSelfLivenessV2Activity activity;
    private final Camera.PreviewCallback previewCallback;
    private final GLSurfaceView view;
    private final float[] texMatrix = new float[16];
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(QUAD);
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private int program;
    private RecordingController recorder;

    CameraRenderer(DiFaceSelfLivenessV2Activity activity, Camera.PreviewCallback previewCallback, GLSurfaceView view) {
        this.activity = activity;
        this.previewCallback = previewCallback;
        this.view = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        textureId = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = link(VERTEX, FRAGMENT);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(st -> view.requestRender());
        activity.runOnUiThread(() -> {
            if (activity.cameraPreview != null) {
                activity.cameraPreview.setPreviewTexture(surfaceTexture, previewCallback);
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int texPos = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(texPos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texPos);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        if (recorder != null && recorder.isRecording()) {
            recorder.drawFrame(texMatrix);
        }
    }

    private static int link(String vertex, String fragment) {
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, compile(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(p, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(p);
        return p;
    }

    private static int compile(int type, String source) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, source);
        GLES20.glCompileShader(s);
        return s;
    }

    @Override
    public void setupRecorder(boolean enabled, int width, int height, boolean portrait, float bitsPerPixel, int fps) {
        recorder = enabled ? new RecordingController(width, height, portrait, view, bitsPerPixel, fps) : null;
    }

    @Override
    public void startRecord() {
        if (recorder != null && !recorder.isRecording()) {
            recorder.startRecording(activity, textureId);
        }
    }

    @Override
    public void stopRecord() {
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    @Override
    public String finishRecord() {
        return recorder == null ? null : recorder.finishRecording();
    }

    @Override
    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }
}
