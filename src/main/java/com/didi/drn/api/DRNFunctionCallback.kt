package com.didi.drn.api

import org.json.JSONObject

/**
 * The page's callback of one native function call.
 */
fun interface DRNFunctionCallback {
    fun onResult(result: JSONObject?)
}
