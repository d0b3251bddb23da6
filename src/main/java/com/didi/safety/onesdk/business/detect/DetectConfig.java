package com.didi.safety.onesdk.business.detect;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.step.Step;

/**
 * What a detect stage shows and how it records: the page, its colours, the steps and the microphone
 * volume check.
 */
public class DetectConfig {
    public AbsDetectView detectView;
    public GuideResponseResult.ViewColor viewColor = new GuideResponseResult.ViewColor();
    public Step[] steps = new Step[0];
    public String contentText;
    public int sampleRate = 16000;
    /** Level (dBFS + 90, so silence is 0 and full scale 90) an interval must reach to count as spoken. */
    public int volumeCheckDecibel = 40;
    /** Share of intervals that must be spoken for the recording to pass. */
    public float volumeCheckProportion = 0.5f;
    /** Length of one volume interval in milliseconds. */
    public int volumeCheckIntervalMs = 200;
    public MsgTracker msgTracker = new MsgTracker(null);
}
