/*
 * Builds a shallow copy of a JSON object with one extra key added, and turns a nullable JSON
 * object into its string form; both helpers are static and share no state.
 */
package com.didi.sdk.foundation.hybrid.utils

import org.json.JSONObject

@Suppress("CanBeVal", "MemberVisibilityCanBePrivate")
class JsonUtil {
    companion object {

        /**
         * 复制JSONObj，并附加新元素
         */
        @JvmStatic
        fun copyFrom(src: JSONObject?, extras: Pair<String, Any?>): JSONObject? {
            return try {
                val copy = JSONObject()
                if(src != null) {
                    val iterator = src.keys()
                    if( iterator != null ) {
                        while (iterator.hasNext()) {
                            val s = iterator.next()
                            // Values are put as they are, so nested objects and arrays are shared
                            // with src, not cloned.
                            copy.put(s, src.opt(s))
                        }
                    }
                }

                // Put after the copy loop, so the extra pair replaces any key of the same name
                // from src, and a null value removes that key.
                copy.put(extras.first, extras.second)
                copy
            } catch (t: Throwable) {
                null
            }
        }

        @JvmStatic
        fun toString(json: JSONObject?): String? {
            return json?.let { it.toString() }
        }
    }

}
