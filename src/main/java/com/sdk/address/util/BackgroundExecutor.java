/*
 * Runs tasks off the calling thread through two lazily created, process-wide pools. One has a
 * single thread and runs submitted tasks one after another in submission order. The other is a
 * cached pool that runs tasks in parallel on reused or new threads.
 */
package com.sdk.address.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用线程池执行任务
 */
public class BackgroundExecutor {

    private volatile static ExecutorService singleExecutor = null;
    private volatile static ExecutorService cachedExecutor = null;

    /**
     * 单个线程
     */
    public static void executeSingle(Runnable runnable) {
        // A pool that was shut down or has terminated is replaced with a new one, so the task is
        // not rejected.
        if (singleExecutor == null || singleExecutor.isShutdown() || singleExecutor.isTerminated()) {
            singleExecutor = Executors.newFixedThreadPool(1, Executors.defaultThreadFactory());
        }
        singleExecutor.execute(runnable);
    }

    /**
     * 多个线程
     */
    public static void executeCached(Runnable runnable) {
        if (cachedExecutor == null || cachedExecutor.isShutdown() || cachedExecutor.isTerminated()) {
            cachedExecutor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
        }
        cachedExecutor.execute(runnable);
    }

}
