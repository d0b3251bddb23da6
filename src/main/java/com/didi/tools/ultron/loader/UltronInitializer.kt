/*
 * Loads the native libraries at most once per process, either in an IO coroutine handed to
 * SoLoader or on the calling thread. Both entry points share one AtomicBoolean, so the first call
 * wins and any later call does nothing. The shared work copies the configuration, installs the
 * logger, then runs SoLoader setup before loading libraries. An optional callback is posted to the
 * main dispatcher afterwards.
 */
package com.didi.tools.ultron.loader

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

object UltronInitializer {

    private lateinit var configuration: Configuration

    /**
     * Set before any loading starts, so a failed initialization is not run again.
     */
    private var initialized = AtomicBoolean(false)

    /**
     * Listeners are kept in insertion order, and add does not check for duplicates.
     */
    internal var downloadListeners: MutableList<DownloadListener> = mutableListOf()
    internal val listeners get() = downloadListeners

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun initAsync(
        context: Context,
        config: Configuration? = null,
        initFinishedCallback: (() -> Unit)? = null
    ) {
        if (initialized.compareAndSet(false, true)) {
            config?.logger?.i("ultron_init", "initAsync exec...")
            // The launched Job is registered with SoLoader, and the callback is launched only
            // after initInternal returns.
            SoLoader.addTask(GlobalScope.launch(Dispatchers.IO) {
                initInternal(context, config)
                initFinishedCallback?.let {
                    GlobalScope.launch(Dispatchers.Main, block = UltronInitializerInitAsyncClosure1x1x1(it))
                }
            })
        }
    }


    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun initSync(
        context: Context,
        config: Configuration? = null,
        initFinishedCallback: (() -> Unit)? = null
    ) {
        if (initialized.compareAndSet(false, true)) {
            config?.logger?.i("ultron_init", "initSync exec...")
            // This blocks the caller until loading ends, but the callback is still posted to Main
            // and runs after this method returns.
            initInternal(context, config)
            initFinishedCallback?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    it()
                }
            }
        }
    }

    /**
     * Returns the active configuration, falling back to a default one when
     * no initialization has run yet.
     */
    fun getConfiguration(): Configuration {
        // A read before initialization stores a default that initInternal later replaces.
        if (!::configuration.isInitialized) {
            configuration = Configuration()
        }
        return configuration
    }

    private fun initInternal(context: Context, config: Configuration? = null) {
        val start = System.currentTimeMillis()
        // With no config, every default applies, for example logging level 2.
        configuration = config?.copy() ?: Configuration()
        // A supplied logger takes precedence over a default logger built from minloggingLevel.
        Logger.setInstance(configuration.logger ?: Logger.Default(configuration.minloggingLevel))
        Logger.getInstance()
            .i("UltronInitializer", "initInternal version=0.0.18.8.3 config=${config} ")
        Logger.getInstance().i("{ultron_opt_IOThread}", "ultron real initialize start! time: $start")
        // Setup runs first because loadLibs relies on the context it receives.
        SoLoader.setup(context)
        SoLoader.loadLibs()
        val end = System.currentTimeMillis()
        Logger.getInstance()
            .i("{ultron_opt_IOThread}", "ultron real initialize finished! real cost: ${end - start}")
    }

    fun addListener(listener: DownloadListener) {
        downloadListeners.add(listener)
    }

    fun removeListener(listener: DownloadListener) {
        downloadListeners.remove(listener)
    }

    data class Configuration @JvmOverloads constructor(
        val logger: Logger? = null,
        val reporter: LoadReporter? = null,
        val controller: Controller? = null,
        val soLoaderEventKey: String = "tech_ultron_load",
        val minloggingLevel: Int = 2,
        val networkCheckUrl: String = "https://img.example/static/businessapp/accesscheck"
    )
}
