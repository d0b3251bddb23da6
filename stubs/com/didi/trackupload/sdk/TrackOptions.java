// Stand-in for the track upload SDK (com.didi.trackupload.sdk): the SDK is not served; how often points are gathered and uploaded.
package com.didi.trackupload.sdk;

public class TrackOptions {

    public enum GatherIntervalMode { HIGH_FREQUENCY }

    public enum UploadIntervalMode { HIGH_FREQUENCY }

    public final GatherIntervalMode gatherMode;
    public final UploadIntervalMode uploadMode;

    public TrackOptions(GatherIntervalMode gatherMode, UploadIntervalMode uploadMode) {
        this.gatherMode = gatherMode;
        this.uploadMode = uploadMode;
    }
}
