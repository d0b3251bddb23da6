/*
 * Resolves executor tuning values from a remote Apollo toggle, falls back to fixed defaults, and
 * keeps the result in private SharedPreferences. saveConfig2Sp pulls values through
 * getConfigFromApollo and writes the keys that getConfigFromSp reads back. Until it has run, reads
 * fall back to per-key defaults equal to getDefaultConfig. An Exception in either read method is
 * logged and yields the default config instead of propagating.
 */
package com.didi.sdk.the_one_executors.config

import android.content.Context
import androidx.core.content.edit
import com.didichuxing.apollo.sdk.Apollo
import com.didi.sdk.the_one_executors.util.TheOneLog

object ConfigManager {

    /**
     * These SP keys must match the literal keys written in saveConfig2Sp, or getConfigFromSp
     * silently returns its defaults.
     */
    private const val KEY_CPU_CORE_OPT = "cpuCoreOpt"

    private const val KEY_IO_MAX_SIZE = "io_max_size"

    private const val KEY_CPU_CACHE_SIZE = "cpu_cache_size"

    private const val KEY_KEEP_ALIVE_TIME = "keep_alive_time"

    private const val KEY_TRACE = "trace"

    private const val KEY_CPU_P = "cpu_priority"

    private const val KEY_IO_P = "io_priority"

    private const val KEY_STRATEGY = "strategy"

    const val SP_CONFIG_NAME = "the_one_executors_config"

    /**
     * The same values serve as per-key fallbacks in getConfigFromApollo and getConfigFromSp, so
     * change all three places together.
     */
    fun getDefaultConfig(): ExecutorConfig {
        return ExecutorConfig(
            cpuCoreOpt = -1,
            ioMaxSize = 128, cpuCacheSize = 128,
            keepAliveTime = 15000L,
            trace = false,
            cpuPriority = -1, ioPriority = -1, strategy = -1
        )
    }

    fun getConfigFromApollo(): ExecutorConfig {
        try {
            // SP_CONFIG_NAME also serves as the Apollo toggle name.
            val toggle = Apollo.getToggle(SP_CONFIG_NAME)
            if (toggle.allow()) {
                val config = toggle.experiment
                val cpu = config.getParam(KEY_CPU_CORE_OPT, -1)
                // Several Apollo parameter names are camelCase and differ from the SP keys, so the
                // two name sets are maintained separately.
                val ioMaxSize = config.getParam("ioMaxSize", 128)
                val cpuCacheSize = config.getParam("cpuCacheSize", 128)
                val keepAliveTime = config.getParam("keepAliveTime", 15000L)
                // Trace arrives as an integer: 0 gives false, and any other value, such as 1,
                // gives true.
                val trace = config.getParam(KEY_TRACE, 0)
                val cpuP = config.getParam("cpuPriority", -1)
                val ioP = config.getParam("ioPriority", -1)
                val strategy = config.getParam(KEY_STRATEGY, -1)
                // Positional arguments must follow ExecutorConfig's parameter order, which is the
                // same order named in getDefaultConfig.
                return ExecutorConfig(cpu, ioMaxSize, cpuCacheSize, keepAliveTime,
                    trace != 0, cpuP, ioP, strategy)
            } else {
                return getDefaultConfig()
            }
        } catch (e: Exception) {
            TheOneLog.e("Apollo getConfig error: ${e.message}")
            return getDefaultConfig()
        }
    }

    /**
     * 将 Apollo 下发的配置（或默认值）保存到 SP
     */
    fun saveConfig2Sp(context: Context) {
        val config = getConfigFromApollo()
        TheOneLog.d("save to sp : $config")
        // The core-ktx edit block uses apply, so readers in this process see the new values at
        // once while the disk write may finish later.
        context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            .edit {
                putInt("cpuCoreOpt", config.cpuCoreOpt)
                putInt("io_max_size", config.ioMaxSize)
                putInt("cpu_cache_size", config.cpuCacheSize)
                putLong("keep_alive_time", config.keepAliveTime)
                putBoolean("trace", config.trace)
                putInt("cpu_priority", config.cpuPriority)
                putInt("io_priority", config.ioPriority)
                putInt("strategy", config.strategy)
            }
    }

    fun getConfigFromSp(context: Context): ExecutorConfig {
        try {
            val sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            // Missing keys give the defaults; a key stored with another type throws
            // ClassCastException, which the catch below handles.
            val cpuCF = sp.getInt(KEY_CPU_CORE_OPT, -1)
            val cpuMC = sp.getInt(KEY_IO_MAX_SIZE, 128)
            val cpuQC = sp.getInt(KEY_CPU_CACHE_SIZE, 128)
            val cpuK = sp.getLong(KEY_KEEP_ALIVE_TIME, 15000L)
            val cpuTrace = sp.getBoolean(KEY_TRACE, false)
            val cpuP = sp.getInt(KEY_CPU_P, -1)
            val ioP = sp.getInt(KEY_IO_P, -1)
            val strategy = sp.getInt(KEY_STRATEGY, -1)
            val config = ExecutorConfig(
                cpuCoreOpt = cpuCF,
                ioMaxSize = cpuMC,
                cpuCacheSize = cpuQC,
                keepAliveTime = cpuK,
                trace = cpuTrace,
                cpuPriority = cpuP,
                ioPriority = ioP,
                strategy = strategy
            )
            TheOneLog.d("readFromSp: $config")
            return config
        } catch (e: Exception) {
            TheOneLog.e(
                "getConfigSP failed " + e.message
            )
        }
        return getDefaultConfig()
    }
}
