package com.didichuxing.bigdata.dp.locsdk;

/** Constants shared by the network locating classes. */
public final class Const {
    /**
     * A network answer younger than this window (less the update interval) is reused instead of
     * asking the location service again.
     */
    public static final long LOOP_WINDOW_MS = 10_000L;

    private Const() {
    }
}
