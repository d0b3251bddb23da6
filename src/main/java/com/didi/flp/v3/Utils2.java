package com.didi.flp.v3;

/** Helpers the locating strategy calls into the fusion module with. */
public final class Utils2 {
    private Utils2() {
    }

    /** Starts the engine's work thread ahead of the first fix, so the first fusion does not wait for it. */
    public static void warmUp() {
        VdrTasksKt.vdrThreadDispatcher().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
