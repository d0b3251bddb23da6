package com.didichuxing.bigdata.dp.locsdk.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A dispatcher on its own HandlerThread, started on first use and again after {@link #stop}. A task
 * that throws goes to the exception handler (if set) and the thread keeps running; the uncaught
 * handler is installed on the thread itself.
 */
public class DLocationThreadDispatcher implements IThreadDispatcher {
    private final String name;
    private HandlerThread thread;
    private Handler handler;
    private volatile Thread.UncaughtExceptionHandler exceptionHandler;
    private volatile Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public DLocationThreadDispatcher(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        this.exceptionHandler = handler;
    }

    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        this.uncaughtExceptionHandler = handler;
        HandlerThread t = thread;
        if (t != null) {
            t.setUncaughtExceptionHandler(handler);
        }
    }

    /** The handler of the running thread (started if needed). */
    public synchronized Handler getHandler() {
        if (handler == null) {
            thread = new HandlerThread(name);
            if (uncaughtExceptionHandler != null) {
                thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
            }
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    private Runnable guard(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Thread.UncaughtExceptionHandler h = exceptionHandler;
                    if (h == null) {
                        throw e;
                    }
                    h.uncaughtException(Thread.currentThread(), e);
                }
            }
        };
    }

    @Override
    public void post(Runnable task) {
        if (task != null) {
            getHandler().post(guard(task));
        }
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            getHandler().postDelayed(guard(task), delayMillis);
        }
    }

    @Override
    public void execute(Runnable task) {
        post(task);
    }

    @Override
    public synchronized void stop() {
        if (thread != null) {
            thread.quit();
        }
        thread = null;
        handler = null;
    }
}
