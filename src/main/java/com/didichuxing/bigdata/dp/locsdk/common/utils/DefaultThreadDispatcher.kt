/*
 * Lazily fetches or creates the "Log" and "Ordinary" dispatchers from
 * DLocationThreadDispatcherManager, each under the manager's write lock. Each dispatcher gets an
 * exception handler that passes failures to LogHelper.logException.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import kotlin.concurrent.withLock

/**
 * 默认的调度线程
 * 异常处理为[LogHelper.logException]
 */
val logWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.let {
        // Holding the write lock runs the lookup and the create as one step, so another writer
        // using this lock cannot register the same name in between.
        it.lock.writeLock().withLock {
            it.findDispatcher("Log") as? DLocationThreadDispatcher
                ?: it.createDispatcher("Log") as DLocationThreadDispatcher
        }
    }.apply {
        this.setExceptionHandler { t, e -> LogHelper.logException(e) }
    }
}
/**
 * 默认的调度线程
 * 异常处理为[LogHelper.logException]
 */
val ordinaryWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.let {
        it.lock.writeLock().withLock {
            it.findDispatcher("Ordinary") as? DLocationThreadDispatcher
                ?: it.createDispatcher("Ordinary") as DLocationThreadDispatcher
        }
    }.apply {
        this.setExceptionHandler { t, e -> LogHelper.logException(e) }
    }
}
