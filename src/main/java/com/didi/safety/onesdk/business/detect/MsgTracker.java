package com.didi.safety.onesdk.business.detect;

/**
 * Records the messages and events a detect page goes through, for the behaviour trace.
 */
public class MsgTracker {

    public interface Sink {
        void onMessage(String message);
    }

    private final Sink sink;

    public MsgTracker(Sink sink) {
        this.sink = sink;
    }

    public void track(String message) {
        if (sink != null && message != null) {
            sink.onMessage(message);
        }
    }
}
