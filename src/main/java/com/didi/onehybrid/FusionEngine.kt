package com.didi.onehybrid

import android.app.Application
import com.didi.onehybrid.util.logger.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * Entry of the web container: keeps the application, the container's settings and the bridge
 * modules that pages can call by name.
 */
object FusionEngine {

    private const val TAG = "FusionEngine"

    private var application: Application? = null

    @JvmStatic
    var config: FusionConfig = FusionConfig()
        private set

    private var settingEngine: FusionSettingEngine? = null

    private val exportModules = ConcurrentHashMap<String, Class<*>>()
    private val hybridModules = ConcurrentHashMap<String, Class<*>>()

    @JvmStatic
    @JvmOverloads
    fun init(application: Application, config: FusionConfig = FusionConfig()) {
        this.application = application
        this.config = config
        settingEngine = FusionSettingEngine(application)
        Logger2.log(TAG, "init, maxCacheSize=${config.maxCacheSize}")
    }

    @JvmStatic
    fun getApplication(): Application? = application

    /** Registers a bridge module that pages call by name. A later registration replaces it. */
    @JvmStatic
    fun registerModule(moduleName: String, moduleClass: Class<*>) {
        exportModules[moduleName] = moduleClass
        Logger2.log(TAG, "registerModule $moduleName")
    }

    /** Registers a hybrid (JS-bridge) module by name. */
    @JvmStatic
    fun registerHybridModule(moduleName: String, moduleClass: Class<*>) {
        hybridModules[moduleName] = moduleClass
        Logger2.log(TAG, "registerHybridModule $moduleName")
    }

    @JvmStatic
    fun getExportModule(moduleName: String): Class<*>? = exportModules[moduleName] ?: hybridModules[moduleName]

    @JvmStatic
    fun getHybridModules(): Map<String, Class<*>> = HashMap(hybridModules)

    /** The setting engine; the engine must have been initialised. */
    @JvmStatic
    fun getSettingEngine(): FusionSettingEngine =
        settingEngine ?: throw IllegalStateException("FusionEngine.init was not called")
}
