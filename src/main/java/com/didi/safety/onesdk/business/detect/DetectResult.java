package com.didi.safety.onesdk.business.detect;

/**
 * What a detection collected: the recorded PCM (16 bit mono), its sample rate and the volume check.
 */
public class DetectResult {
    public byte[] pcm;
    public int sampleRate;
    public int spokenIntervals;
    public int totalIntervals;
    public boolean volumePassed;

    public float spokenProportion() {
        return totalIntervals == 0 ? 0f : (float) spokenIntervals / totalIntervals;
    }
}
