package com.didichuxing.bigdata.dp.locsdk.common

/**
 * A fix as the fusion (FLP/VDR) engine hands it out: position, accuracy, motion, the provider it
 * came from, its wall-clock time and when it was taken on the elapsed-realtime clock.
 */
open class DLocation @JvmOverloads constructor(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var accuracy: Float = 0f,
    var bearing: Float = 0f,
    var speed: Float = 0f,
    var provider: String? = null,
    var time: Long = 0L,
    var elapsedRealtimeMs: Long = 0L
)
