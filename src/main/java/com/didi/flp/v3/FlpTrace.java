package com.didi.flp.v3;

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

/** The fusion module's trace. */
public final class FlpTrace {
    private FlpTrace() {
    }

    /** Records the fusion trace while a locating session runs (started and stopped by GPSFLPUnifier). */
    public static final class Recorder {
        private static volatile boolean recording;

        private Recorder() {
        }

        public static void start() {
            recording = true;
            LogHelper.log("flp trace start");
        }

        public static void stop() {
            recording = false;
            LogHelper.log("flp trace stop");
        }

        public static boolean isRecording() {
            return recording;
        }
    }
}
