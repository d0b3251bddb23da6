/*
 * Builds default reporting, toggle and logging hooks for Ultron and passes them, merged with any
 * caller configuration, to UltronInitializer. Reporter events go to Omega, toggle checks read an
 * Apollo toggle, and log calls go to both logcat and a DiDi file logger. Asynchronous
 * initialization runs only when the caller requests it and the cached gate is enabled.
 */
package com.didi.tools.ultron.integration

import android.content.Context
import android.util.Log
import com.didi.sdk.logging.DiDiLogger
import com.didi.sdk.logging.DiDiLoggerFactory
import com.didi.tools.ultron.loader.Reporter
import com.didi.tools.ultron.loader.ToggleChecker
import com.didi.tools.ultron.loader.UltronInitializer
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.logkit.core.adapter.LogAdapter
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized

object UltronIntegration {
    /**
     * Overwritten on every init call with the gate value read then.
     */
    var enableAsync: Boolean = false
    var initAsyncParame: Boolean = false

    /**
     * 初始化 Ultron
     * isAsyncInit 为 true 且异步缓存开关开启时走异步初始化，否则同步初始化
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(context: Context, config: UltronInitializer.Configuration? = null, isAsyncInit: Boolean = false, initFinishedCallback: (() -> Unit)? = null) {
        // Because init is synchronized on the object, concurrent calls run one at a time, so both
        // fields always hold values from the same call.
        val startTime = System.currentTimeMillis()
        enableAsync = ApolloCache.AsyncCacheGate.isEnabled(context)
        // Stored even when the gate is off, so initAsyncParame true with enableAsync false means
        // synchronous initialization actually ran.
        initAsyncParame = isAsyncInit
        val reporter = object : Reporter {
            override fun report(key: String, info: Map<String, Any>) {
                Omega.trackEvent(key, info)
            }
        }
        val toggleChecker = object : ToggleChecker {
            override fun isEnabled(key: String): Boolean {
                val toggle = Apollo.getToggle("app_ultron_so", true)
                if (!toggle.allow()) return false
                // A missing key defaults to 1, so it counts as enabled: an absent key gives true,
                // a key set to 0 gives false. A disallowed toggle disables every key.
                val value = toggle.params()[key, 1]
                return value == 1
            }
        }
        val logAdapter = object : LogAdapter(3) {
            override fun verbose(tag: String, msg: String, vararg throwables: Throwable) {
                val message = formatMessage(throwables, msg)
                Log.println(Log.VERBOSE, tag, message)
                // Verbose messages reach the file logger at debug level.
                logger.debug(message)
            }

            override fun debug(tag: String, msg: String, vararg throwables: Throwable) {
                val message = formatMessage(throwables, msg)
                Log.println(Log.DEBUG, tag, message)
                logger.debug(message)
            }

            override fun info(tag: String, msg: String, vararg throwables: Throwable) {
                val message = formatMessage(throwables, msg)
                Log.println(Log.INFO, tag, message)
                logger.info(message)
            }

            override fun warn(tag: String, msg: String, vararg throwables: Throwable) {
                val message = formatMessage(throwables, msg)
                Log.println(Log.WARN, tag, message)
                logger.warn(message)
            }

            override fun error(tag: String, msg: String, vararg throwables: Throwable) {
                val message = formatMessage(throwables, msg)
                Log.println(Log.ERROR, tag, message)
                logger.error(message)
            }

            private val logger: DiDiLogger = DiDiLoggerFactory.getLogger("Ultron", "ultron")

            private fun formatMessage(es: Array<out Throwable>, s: String): String {
                // Only the first throwable's stack trace is appended; any others are dropped.
                return if (es.isNotEmpty()) s + " error:" + Log.getStackTraceString(es[0]) else s
            }
        }

        // Caller-set fields are kept and only null ones get these defaults, e.g. a config with its
        // own reporter but a null logAdapter keeps that reporter and gets the local adapter.
        val configuration = config?.copy(logAdapter = config.logAdapter ?: logAdapter, reporter = config.reporter
                ?: reporter, toggleChecker = config.toggleChecker ?: toggleChecker)
                ?: UltronInitializer.Configuration(logAdapter, reporter, toggleChecker)
        // Uses the local adapter, not the configuration's, so this output appears even when the
        // caller supplied its own adapter.
        logAdapter.info("{ultron_opt_IOThread}", "enableAsyncCache is $enableAsync")
        if (isAsyncInit && enableAsync) {
            UltronInitializer.initAsync(context, configuration, initFinishedCallback)
        } else {
            UltronInitializer.init(context, configuration, initFinishedCallback)
        }
        // Counts only the time until the chosen initializer call returns.
        logAdapter.info("{ultron_opt_IOThread}", "ultron init UI_Thread cost: ${System.currentTimeMillis() - startTime} ms")

    }
}
