/*
 * Lazily fetches three named worker-thread dispatchers from the shared dispatcher manager, reusing
 * one already registered under a name or creating it. Each lookup-or-create runs under the
 * manager's write lock, and the crash handler is attached after unlocking. Uncaught worker
 * exceptions are logged and reported under a per-dispatcher tag.
 */
package com.didi.flp.v3

import android.util.Log
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher
import crashreport.CrashReporter

/**
 * FLP v3 工作线程调度器（单例）
 */
val flpWorkThreadDispatcher : IThreadDispatcher by lazy {
    // Holding the write lock across find and create keeps the check-then-create atomic, so one
    // name never gets two dispatchers.
    DLocationThreadDispatcherManager.lock.writeLock().lock()
    val tmp = try {
        // as? also falls back to creating when the name maps to another type; the hard cast then
        // throws.
        DLocationThreadDispatcherManager.findDispatcher("FLP_V3") as? DLocationThreadDispatcher
            ?: DLocationThreadDispatcherManager.createDispatcher("FLP_V3") as DLocationThreadDispatcher
    } finally {
        // finally releases the lock even when creation or the cast throws; lazy then retries on
        // next access.
        DLocationThreadDispatcherManager.lock.writeLock().unlock()
    }
    // A found dispatcher gets its handler replaced too.
    tmp.setUncaughtExceptionHandler { _, e ->
        LogHelper.logException(e)
        CrashReporter.report("flp_v3_work_thread", Log.getStackTraceString(e))
    }
    tmp
}

/**
 * Same pattern for "VDR", reported as "eskf_work_thread".
 */
val  eskfWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.lock.writeLock().lock()
    val tmp = try {
        DLocationThreadDispatcherManager.findDispatcher("VDR") as? DLocationThreadDispatcher
            ?: DLocationThreadDispatcherManager.createDispatcher("VDR") as DLocationThreadDispatcher
    } finally {
        DLocationThreadDispatcherManager.lock.writeLock().unlock()
    }
    tmp.setUncaughtExceptionHandler { _, e ->
        LogHelper.logException(e)
        CrashReporter.report("eskf_work_thread", Log.getStackTraceString(e))
    }
    tmp
}

/**
 * Same pattern for "DownEph", whose report tag matches its name.
 */
val  downWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.lock.writeLock().lock()
    val tmp = try {
        DLocationThreadDispatcherManager.findDispatcher("DownEph") as? DLocationThreadDispatcher
            ?: DLocationThreadDispatcherManager.createDispatcher("DownEph") as DLocationThreadDispatcher
    } finally {
        DLocationThreadDispatcherManager.lock.writeLock().unlock()
    }
    tmp.setUncaughtExceptionHandler { _, e ->
        LogHelper.logException(e)
        CrashReporter.report("DownEph", Log.getStackTraceString(e))
    }
    tmp
}
