package com.didi.sdk.foundation.drn.util

import com.facebook.react.bridge.ReadableMap

/** Maps JS hands native modules, as plain Java maps. */
object DrnMapUtil {
    @JvmStatic
    fun toHashMap(map: ReadableMap): HashMap<String, Any?> = HashMap(map.toHashMap())
}
