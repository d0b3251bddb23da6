/*
 * Guide screen configuration, split into copy text, agreement, recording, stability checks and
 * theme colours, each as a nested holder. Fields are public and filled by whatever parses the
 * response; the initial values in Steady and ViewColor stay in place when nothing overwrites them.
 */
package com.didi.security.diaudio.model;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.io.Serializable;

public class DiAudioGuideResult extends BaseInnerResult {
    public CopyWriting guideCopyWriting;
    public Agreement guideAgreement;
    public Recording guideRecording;
    public Steady steady;
    public ViewColor guideViewColor;

    public static class CopyWriting implements Serializable{
        public String title1;
        public String title2;
        public String image1;
        public String title3;
        public String title4;
    }

    public static class Agreement implements Serializable{
        public String agreementTitle;
        public String agreementH5;
        public boolean defaultChecked;
        public String agreementExplanation;
    }
    public static class Recording implements Serializable{
        public String recordingGuideType;
        public String recordingCopyWriting;
        public int recordingTimeout;
        // 以下参数用于音量检测
        public int recordingVolumeCheckDecibel;
        public float recordingVolumeCheckProportion;
        public int recordingVolumeCheckInterval;
        public int recordingDuration;
        public int recordingFaceCheckInterval;
        public int recordingFaceDetectionDuration;
    }

    public static class Steady implements Serializable {
        /**
         * The flags in this group are typed as String rather than boolean, so their values arrive
         * as text.
         */
        public String isFaceActionData;
        public String isUpload;
        public String isFaceBehaviorData;
        public String isFaceKeyBufferInterval;
        public String isFaceKeyPointsInterval;
        public String isFaceBufferData;
        public String faceBehaviorDataMaxLength;
        public String isFaceKeyPointsData;
        public String isNeedOffset;
        /**
         * Defaults to 60 unless the parsed data supplies another value.
         */
        public float timeLimit = 60;
        public float offsety;
        public float maxRatios;
        public float minRatios;
        public float satisfyRatios;
        /**
         * Starts at -1, and keeps that value unless the response sets one.
         */
        public float retryTimes = -1;

        @Override
        public String toString() {
            // Prints only isNeedOffset, isUpload and retryTimes; the other fields are left out.
            return "Steady{" +
                    "isNeedOffset =" + isNeedOffset +
                    ", isUpload=" + isUpload +
                    ", retryTimes = " + retryTimes +
                    '}';
        }
    }

    public static class ViewColor {
        /**
         * Default hex colour strings, kept unless they are replaced.
         */
        public String themeColor = "#FF7E33";
        public String gradientStartColor = "#FF5303";
        public String gradientEndColor = "#FF9143";
    }

}
