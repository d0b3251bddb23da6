package com.didi.sdk.tools.utils;

/**
 * Runs a task a full pool turned down: on a thread of its own, so the submitter is not blocked
 * and the task is not lost.
 */
public final class RejectedTaskRunner {

    private RejectedTaskRunner() {
    }

    public static void run(Runnable task) {
        if (task == null) {
            return;
        }
        Thread t = new Thread(task, "kf-rejected");
        t.setDaemon(true);
        t.start();
    }
}
