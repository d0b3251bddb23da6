/*
 * Collects screen-recording probes at five fixed stages of a face-detection flow into one result
 * object that can be serialized to JSON. recordStatus asks RecordDetector for a probe, stores the
 * Result in the field matching the step constant, then runs the caller's Runnable. Depending on
 * RecordDetector's async switch, that happens on a background thread or on the calling thread.
 * setActivity should be called before probing so the window secure flag can be read. getResultJson
 * serializes the stages recorded so far.
 */
package com.didi.safety.onesdk.helper;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;

public class FaceRecordDetector {
    /**
     * Step codes accepted by recordStatus, each mapped to one field of FaceRecordDetectResult.
     */
    public static final int STEP_ENTER_SDK = 0;
    public static final int STEP_START_DETECT = 1;
    public static final int STEP_FIRST_DETECT_FACE = 2;
    public static final int STEP_XUANCAI_START = 3;
    public static final int STEP_ACTION_END = 4;

    /**
     * Shared by all recordStatus callbacks, which may write to it from a background thread.
     */
    public FaceRecordDetectResult result = new FaceRecordDetectResult();
    public RecordDetector recordDetector = null;

    @Keep
    public class FaceRecordDetectResult {
        public RecordDetector.Result enterSDKRecordStatus = null;
        public RecordDetector.Result startDetectRecordStatus = null;
        public RecordDetector.Result firstDetectFaceRecordStatus = null;
        public RecordDetector.Result xuancaiStartRecordStatus = null;
        public RecordDetector.Result actionEndRecordStatus = null;
    }

    public FaceRecordDetector(Context contex) {
        recordDetector = new RecordDetector(contex);
    }

    public void setActivity(Activity activity) {
        recordDetector.setActivity(activity);
    }

    public void recordStatus(final int curStep, final Runnable runnable){
        recordDetector.detectAsync(new RecordDetector.ResultCallback() {
            @Override
            public void onResult(RecordDetector.Result result) {
                // A step outside 0 to 4 stores nothing, but the runnable still runs.
                switch (curStep) {
                    case STEP_ENTER_SDK:
                        getResult(FaceRecordDetector.this).enterSDKRecordStatus = result;
                        break;
                    case STEP_START_DETECT:
                        getResult(FaceRecordDetector.this).startDetectRecordStatus = result;
                        break;
                    case STEP_FIRST_DETECT_FACE:
                        getResult(FaceRecordDetector.this).firstDetectFaceRecordStatus = result;
                        break;
                    case STEP_XUANCAI_START:
                        getResult(FaceRecordDetector.this).xuancaiStartRecordStatus = result;
                        break;
                    case STEP_ACTION_END:
                        getResult(FaceRecordDetector.this).actionEndRecordStatus = result;
                        break;
                }
                // Runs after the result is stored, on the same thread as the callback.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public static FaceRecordDetectResult getResult(FaceRecordDetector detector) {
        return detector.result;
    }

    /**
     * Stages never recorded stay null, and Gson leaves null fields out by default.
     */
    public String getResultJson() {
        return new Gson().toJson(result);
    }
}
