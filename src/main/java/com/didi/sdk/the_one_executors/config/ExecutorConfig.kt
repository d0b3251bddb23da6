package com.didi.sdk.the_one_executors.config

/**
 * Pool settings. A negative cpuCoreOpt, priority or strategy means "use the default".
 */
data class ExecutorConfig(
    val cpuCoreOpt: Int,
    val ioMaxSize: Int,
    val cpuCacheSize: Int,
    val keepAliveTime: Long,
    val trace: Boolean,
    val cpuPriority: Int,
    val ioPriority: Int,
    val strategy: Int
)
