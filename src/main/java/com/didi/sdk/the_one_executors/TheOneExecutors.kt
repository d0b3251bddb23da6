package com.didi.sdk.the_one_executors

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didi.sdk.the_one_executors.config.ConfigManager
import com.didi.sdk.the_one_executors.config.ExecutorConfig
import com.didi.sdk.the_one_executors.job.Call
import com.didi.sdk.the_one_executors.job.Job
import com.didi.sdk.the_one_executors.util.TheOneLog
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's executors: a CPU pool, an IO pool and a backup pool, sized by [ExecutorConfig]
 * (read from the preferences the last run saved; see [ConfigManager]). Jobs run on the pool of
 * their type; calls report their result or error on the main thread.
 */
object TheOneExecutors {

    /** Told the result of a submitted call, on the main thread. */
    interface Callback<T> {
        fun onResult(result: T?)
        fun onError(e: Throwable)
    }

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    var config: ExecutorConfig = ConfigManager.getDefaultConfig()
        private set

    @Volatile
    private var cpu: ThreadPoolExecutor? = null
    @Volatile
    private var io: ThreadPoolExecutor? = null
    @Volatile
    private var backup: ThreadPoolExecutor? = null

    /** Takes the saved config, and saves the current Apollo config for the next start. */
    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        config = ConfigManager.getConfigFromSp(context)
        shutdownPools()
        try {
            ConfigManager.saveConfig2Sp(context)
        } catch (e: Exception) {
            TheOneLog.e("save config failed: ${e.message}")
        }
    }

    private fun shutdownPools() {
        cpu?.shutdown(); cpu = null
        io?.shutdown(); io = null
        backup?.shutdown(); backup = null
    }

    private fun factory(name: String, priority: Int): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r ->
            Thread(r, "$name-${count.incrementAndGet()}").apply {
                if (priority in Thread.MIN_PRIORITY..Thread.MAX_PRIORITY) this.priority = priority
            }
        }
    }

    @Synchronized
    private fun pool(type: Int): ThreadPoolExecutor {
        val c = config
        val cores = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
        val keepAlive = c.keepAliveTime.safeNumLargeThan0(15000L)
        return when (type) {
            TYPE_IO -> io ?: ThreadPoolExecutor(
                0, c.ioMaxSize.safeNumLargeThan0(128).coerceAtLeast(1), keepAlive, TimeUnit.MILLISECONDS,
                SynchronousQueue(), factory("one-io", c.ioPriority)
            ) { r, _ -> pool(TYPE_BACKUP).execute(r) }.also { io = it }
            TYPE_BACKUP -> backup ?: ThreadPoolExecutor(
                1, 1, keepAlive, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), factory("one-backup", -1)
            ).also { backup = it }
            else -> cpu ?: run {
                val n = c.cpuCoreOpt.let { if (it > 0) it else cores + 1 }
                ThreadPoolExecutor(
                    n, n, keepAlive, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(c.cpuCacheSize.safeNumLargeThan0(128).coerceAtLeast(1)),
                    factory("one-cpu", c.cpuPriority)
                ) { r, _ -> pool(TYPE_BACKUP).execute(r) }.apply { allowCoreThreadTimeOut(true) }
            }.also { cpu = it }
        }
    }

    private fun wrap(name: String, r: Runnable) = Runnable {
        if (config.trace) TheOneLog.d("$name start")
        try {
            r.run()
        } catch (t: Throwable) {
            TheOneLog.e("$name failed: ${t.message}")
        } finally {
            if (config.trace) TheOneLog.d("$name end")
        }
    }

    /** Runs job on the pool of type (TYPE_CPU, TYPE_IO, TYPE_BACKUP). */
    @JvmStatic
    @JvmOverloads
    fun execute(job: Job, type: Int = TYPE_CPU) {
        pool(type).execute(wrap("job", Runnable { job.realRun() }))
    }

    @JvmStatic
    @JvmOverloads
    fun execute(job: Runnable, type: Int = TYPE_CPU) {
        pool(type).execute(wrap("job", job))
    }

    /** Runs call on the pool of type; callback hears the result or the error on the main thread. */
    @JvmStatic
    @JvmOverloads
    fun <T> submit(call: Call<T>, type: Int = TYPE_CPU, callback: Callback<T>? = null): Future<T?> {
        return pool(type).submit<T?> {
            try {
                val result = call.realCall()
                callback?.let { main.post { it.onResult(result) } }
                result
            } catch (e: Throwable) {
                TheOneLog.e("call failed: ${e.message}")
                callback?.let { main.post { it.onError(e) } }
                throw e
            }
        }
    }
}
