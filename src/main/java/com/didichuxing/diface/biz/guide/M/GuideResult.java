package com.didichuxing.diface.biz.guide.M;

import java.io.Serializable;

/**
 * The face guide answer: the session and how its liveness check runs (actions, model thresholds, capture of the
 * best image and of a video, page texts). Parts the server leaves out read as their defaults.
 */
public class GuideResult implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public String sessionId;
        public CaptureInfo captureInfo;
        public ModelParam modelParam;
        public PlanContent plan_content;
        /** Anti-attack checks on (default). */
        public boolean antiAttack = true;
        /** "1": record a video of the check. */
        public String videoCapture;
        public TextConfig textConfig;

        public String getSessionId() {
            return sessionId;
        }

        public ModelParam getModelParam() {
            if (modelParam == null) {
                modelParam = new ModelParam();
            }
            return modelParam;
        }

        public TextConfig getTextConfig() {
            if (textConfig == null) {
                textConfig = new TextConfig();
            }
            return textConfig;
        }

        /** How the check is recorded. */
        public static class CaptureInfo implements Serializable {
            public int captureDetectActionType;
            /** Bits per pixel of the video. */
            public float bpp = 0.25f;
            public int fps = 20;
            /** Longest video, seconds. */
            public int maxTime = 10;
            /** Largest video to upload on a mobile network / on Wi-Fi, KB. */
            public int threshold4G;
            public int thresholdWifi;
        }

        public static class PlanContent implements Serializable {
            /** The actions asked for, in order. */
            public int[] face_plus_action;
        }

        public static class TextConfig implements Serializable {
            /** Warning shown on the liveness page. */
            public String livingPageTxt;
            /** The face service agreement's page. */
            public String agreementUrl;
        }
    }

    /** Thresholds of the liveness models. */
    public static class ModelParam implements Serializable {
        public ActionParam actionParam;
        public QualityParam qualityParam;
        public CaptureParam captureParam;

        public ActionParam getActionParam() {
            if (actionParam == null) actionParam = new ActionParam();
            return actionParam;
        }

        public QualityParam getQualityParam() {
            if (qualityParam == null) qualityParam = new QualityParam();
            return qualityParam;
        }

        public CaptureParam getCaptureParam() {
            if (captureParam == null) captureParam = new CaptureParam();
            return captureParam;
        }
    }

    public static class ActionParam implements Serializable {
        public int actionCount = 3;
        public float minFaceRatio = 0.2f;
        public float maxFaceRatio = 0.8f;
        public float poseThreshold = 0.5f;
        public double yawAngle = 20;
        public double pitchAngle = 15;
        public double mouthOpenThreshold = 0.5;

        public int getActionCount() { return actionCount; }
        public float getMinFaceRatio() { return minFaceRatio; }
        public float getMaxFaceRatio() { return maxFaceRatio; }
        public float getPoseThreshold() { return poseThreshold; }
        public double getYawAngle() { return yawAngle; }
        public double getPitchAngle() { return pitchAngle; }
        public double getMouthOpenThreshold() { return mouthOpenThreshold; }
    }

    public static class QualityParam implements Serializable {
        public float blurThreshold = 0.5f;
        public float brightnessThreshold = 0.3f;
        public float occlusionThreshold = 0.5f;
        public float centerThreshold = 0.5f;
        public float faceSizeThreshold = 0.2f;
        public int strictness = 1;

        public float getBlurThreshold() { return blurThreshold; }
        public float getBrightnessThreshold() { return brightnessThreshold; }
        public float getOcclusionThreshold() { return occlusionThreshold; }
        public float getCenterThreshold() { return centerThreshold; }
        public float getFaceSizeThreshold() { return faceSizeThreshold; }
        public int getStrictness() { return strictness; }
    }

    public static class CaptureParam implements Serializable {
        public float cropScale = 1.5f;
        public int imageQuality = 90;
        public int maxImageSize = 640;

        public float getCropScale() { return cropScale; }
        public int getImageQuality() { return imageQuality; }
        public int getMaxImageSize() { return maxImageSize; }
    }
}
