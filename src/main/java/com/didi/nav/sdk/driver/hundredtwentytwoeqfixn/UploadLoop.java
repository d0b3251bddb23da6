/*
 * Runs a Runnable on one background thread, once per cycle, and waits up to intervalMs on a lock
 * between cycles. resume clears paused and starts the thread if none exists. trigger ends the
 * current wait early. stop ends the thread and drops the reference to it, so a later resume starts
 * a new thread.
 */
package com.didi.nav.sdk.driver.hundredtwentytwoeqfixn;

public class UploadLoop {

    private static final String TAG = "hundredtwentytwoeshvovil";
    private boolean running;
    private boolean paused;
    private boolean resuming = false;

    /**
     * The default wait between task runs is 3000 ms, and trigger can end a wait early.
     */
    private static final int DEFAULT_INTERVAL_MS = 3000;
    private long intervalMs = DEFAULT_INTERVAL_MS;

    private LoopThread thread;
    private Runnable task;

    private final Object lock = new Object();

    UploadLoop(Runnable task) {
        this.task = task;
    }

    /**
     * Clears only these two flags. paused and the thread stay as they are.
     */
    void pause() {
        running = false;
        resuming = false;
    }

    boolean isWorking() {
        return running;
    }

    boolean isResuming() {
        return resuming;
    }

    void setPaused(boolean state) {
        paused = state;
    }

    void resume() {
        resuming = true;
        paused = false;
        startThread();
    }

    void trigger() {
        // The field is copied to a local so that a concurrent stop, which sets the field to null,
        // cannot cause a NullPointerException between the check and the call.
        LoopThread thread = this.thread;
        if (thread != null) {
            thread.wakeUp();
        }
    }

    private synchronized void startThread() {
        if (thread == null) {
            thread = new LoopThread();
            thread.start();
        }
    }

    void stop() {
        running = false;
        resuming = false;
        LoopThread thread = this.thread;
        if (thread != null) {
            thread.requestStop();
        }
        this.thread = null;
    }

    /**
     * The thread reads this value before every wait, so a change takes effect from the next cycle.
     * A value of 0 makes Object.wait block until notified.
     */
    void setIntervalMs(long ms) {
        intervalMs = ms;
    }

    class LoopThread extends Thread {

        private boolean stopped = false;

        public LoopThread() {
            super("UploadLoopEngineThread");
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (!stopped) {
                // Exits when stop has cleared the field or a newer thread has replaced it.
                if (thread != this) {
                    return;
                }
                if (!paused) {
                    if (task != null) {
                        task.run();
                    }
                }
                try {
                    synchronized (lock) {
                        lock.wait(intervalMs);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        void wakeUp() {
            synchronized (lock) {
                lock.notify();
            }
        }

        void requestStop() {
            stopped = true;
            wakeUp();
        }
    }
}
