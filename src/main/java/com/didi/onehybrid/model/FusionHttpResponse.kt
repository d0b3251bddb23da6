package com.didi.onehybrid.model

import java.io.InputStream

/**
 * The answer to a FusionHttpRequest, its body read in full.
 */
class FusionHttpResponse(
    val request: FusionHttpRequest,
    val code: Int,
    val message: String?,
    val headers: Map<String, String>,
    val inputStream: InputStream,
    val body: ByteArray
)
