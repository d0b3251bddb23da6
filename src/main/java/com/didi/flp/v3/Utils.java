package com.didi.flp.v3;

/** State the fusion module shares between its parts. */
public final class Utils {
    /** The ephemeris file last downloaded successfully; empty while none was. */
    public static volatile String sLastSuccessEphemerisFilePath = "";

    private Utils() {
    }
}
