package com.didi.onehybrid.model

/**
 * A resource request the container makes itself.
 */
class FusionHttpRequest @JvmOverloads constructor(
    val url: String,
    val headers: Map<String, String>? = null
)
