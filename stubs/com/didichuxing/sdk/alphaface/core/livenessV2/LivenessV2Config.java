// Stand-in for the alpha-face liveness SDK (com.didichuxing.sdk.alphaface): not served; the settings of a liveness run.
package com.didichuxing.sdk.alphaface.core.livenessV2;

public final class LivenessV2Config {
    public final String sessionId;
    public final float minFaceRatio, maxFaceRatio;
    public final float blurThreshold, brightnessThreshold, occlusionThreshold, centerThreshold, faceSizeThreshold;
    public final long clarityThreshold;
    public final int totalTimeoutMs, actionTimeoutMs;
    public final boolean antiAttack;
    public final int actionCount;
    public final int strictness;
    public final float poseThreshold;
    public final int keepImageCount;
    public final int[] actions;
    public final float yawAngle, pitchAngle, mouthOpenThreshold;
    public final LivenessV2Callback callback;

    private LivenessV2Config(Builder b) {
        sessionId = b.sessionId;
        minFaceRatio = b.minFaceRatio;
        maxFaceRatio = b.maxFaceRatio;
        blurThreshold = b.blurThreshold;
        brightnessThreshold = b.brightnessThreshold;
        occlusionThreshold = b.occlusionThreshold;
        centerThreshold = b.centerThreshold;
        faceSizeThreshold = b.faceSizeThreshold;
        clarityThreshold = b.clarityThreshold;
        totalTimeoutMs = b.totalTimeoutMs;
        actionTimeoutMs = b.actionTimeoutMs;
        antiAttack = b.antiAttack;
        actionCount = b.actionCount;
        strictness = b.strictness;
        poseThreshold = b.poseThreshold;
        keepImageCount = b.keepImageCount;
        actions = b.actions == null ? new int[0] : b.actions.clone();
        yawAngle = b.yawAngle;
        pitchAngle = b.pitchAngle;
        mouthOpenThreshold = b.mouthOpenThreshold;
        callback = b.callback;
    }

    public static final class Builder {
        private String sessionId;
        private float minFaceRatio, maxFaceRatio;
        private float blurThreshold, brightnessThreshold, occlusionThreshold, centerThreshold, faceSizeThreshold;
        private long clarityThreshold;
        private int totalTimeoutMs = 10000, actionTimeoutMs = 15000;
        private boolean antiAttack = true;
        private int actionCount = 1;
        private int strictness;
        private float poseThreshold;
        private int keepImageCount = 1;
        private int[] actions;
        private float yawAngle, pitchAngle, mouthOpenThreshold;
        private LivenessV2Callback callback;

        public Builder setSessionId(String v) { sessionId = v; return this; }
        public Builder setMinFaceRatio(float v) { minFaceRatio = v; return this; }
        public Builder setMaxFaceRatio(float v) { maxFaceRatio = v; return this; }
        public Builder setBlurThreshold(float v) { blurThreshold = v; return this; }
        public Builder setBrightnessThreshold(float v) { brightnessThreshold = v; return this; }
        public Builder setOcclusionThreshold(float v) { occlusionThreshold = v; return this; }
        public Builder setCenterThreshold(float v) { centerThreshold = v; return this; }
        public Builder setFaceSizeThreshold(float v) { faceSizeThreshold = v; return this; }
        public Builder setClarityThreshold(long v) { clarityThreshold = v; return this; }
        public Builder setTotalTimeout(int ms) { totalTimeoutMs = ms; return this; }
        public Builder setActionTimeout(int ms) { actionTimeoutMs = ms; return this; }
        public Builder setAntiAttack(boolean v) { antiAttack = v; return this; }
        public Builder setActionCount(int v) { actionCount = v; return this; }
        public Builder setStrictness(int v) { strictness = v; return this; }
        public Builder setPoseThreshold(float v) { poseThreshold = v; return this; }
        public Builder setKeepImageCount(int v) { keepImageCount = v; return this; }
        public Builder setActions(int[] v) { actions = v; return this; }
        public Builder setYawAngle(float v) { yawAngle = v; return this; }
        public Builder setPitchAngle(float v) { pitchAngle = v; return this; }
        public Builder setMouthOpenThreshold(float v) { mouthOpenThreshold = v; return this; }
        public Builder setCallback(LivenessV2Callback v) { callback = v; return this; }

        public LivenessV2Config build() {
            return new LivenessV2Config(this);
        }
    }
}
