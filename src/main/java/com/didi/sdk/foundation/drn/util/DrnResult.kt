package com.didi.sdk.foundation.drn.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

/** The answer a native module gives a page: a code (0 for success), a message and optional data. */
object DrnResult {
    @JvmStatic
    @JvmOverloads
    fun create(code: Int, message: String, data: ReadableMap? = null): WritableMap {
        val result = Arguments.createMap()
        result.putInt("code", code)
        result.putString("message", message)
        if (data != null) {
            result.putMap("data", data)
        }
        return result
    }
}
