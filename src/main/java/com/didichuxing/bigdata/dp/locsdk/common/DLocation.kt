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
) {
    private val extras = LinkedHashMap<String, DLocationExtra>()

    /** Adds (or replaces) the extra of its class. */
    fun putDLocationExtra(extra: DLocationExtra) {
        extras[extra.javaClass.name] = extra
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : DLocationExtra> getDLocationExtra(type: Class<T>): T? = extras[type.name] as? T

    /** Where the fix came from (its provider). */
    fun getSource(): String? = provider

    /** The extras by class name. */
    fun getDLocationExtraMap(): Map<String, DLocationExtra> = extras
}
