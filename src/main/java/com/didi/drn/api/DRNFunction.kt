package com.didi.drn.api

import org.json.JSONObject

/**
 * A native function a page calls by name; it answers at once or later through the callback.
 */
fun interface DRNFunction {
    fun invoke(params: JSONObject?, callback: DRNFunctionCallback): JSONObject?
}
