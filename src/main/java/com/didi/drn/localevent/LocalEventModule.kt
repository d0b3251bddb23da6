/*
 * Dispatches local events, sent as JSON strings, to handlers registered for each root view tag.
 * registerLocalEvent stores a map from event name to DRNFunction under a tag. invokeLocalEvent
 * parses rootViewTag, localEvent and the optional eventParam, looks up the tag and then the event
 * name, and runs the handler with the callback. Lookup and validation failures return a JSONObject
 * with errCode -1 and an errMsg instead of throwing.
 */
package com.didi.drn.localevent

import com.didi.drn.api.DRNFunction
import com.didi.drn.api.DRNFunctionCallback
import com.didi.drn.util.DRNLog
import org.json.JSONObject

object LocalEventModule {
    private const val TAG = "LocalEvent"

    /**
     * key 为 rootViewTag，value 为事件名到处理函数的映射
     */
    private val sLocalEventMap: MutableMap<Int, Map<String, DRNFunction>> = mutableMapOf()

    /**
     * Replaces any map already registered under the same tag; the two maps are not merged.
     */
    fun registerLocalEvent(rootViewTag: Int, functionMap: Map<String, DRNFunction>) {
        sLocalEventMap[rootViewTag] = functionMap
    }

    fun unRegisterLocalEvent(rootViewTag: Int) {
        sLocalEventMap.remove(rootViewTag)
    }

    fun invokeLocalEvent(params: String, callback: DRNFunctionCallback): JSONObject {

        DRNLog.info(TAG, "invokeLocalEvent() called with: param = $params")

        val json = JSONObject(params)
        // -1 also marks a missing tag, so a request naming tag -1 is rejected even if that tag was
        // registered.
        val rootViewTag: Int = json.optInt("rootViewTag", -1)
        val localEvent: String = json.optString("localEvent", "")
        val eventParam: JSONObject? = json.optJSONObject("eventParam")
        var result = JSONObject()
        if (rootViewTag != -1 && localEvent.isNotEmpty()) {
            val functionMap = sLocalEventMap[rootViewTag]
            if (functionMap != null) {
                val function = functionMap[localEvent]
                if (function != null) {
                    // A null handler result becomes an empty JSONObject, so the caller gets no
                    // errCode.
                    result = function.invoke(eventParam, callback) ?: JSONObject()
                } else {
                    DRNLog.info(TAG, "invokeLocalEvent can not find localEvent")

                    result.put("errCode", -1)
                    result.put("errMsg", "can not find localEvent")
                }
            } else {
                DRNLog.info(TAG, "invokeLocalEvent can not find rootViewTag")

                result.put("errCode", -1)
                result.put("errMsg", "can not find rootViewTag")
            }
        } else {
            result.put("errCode", -1)
            result.put("errMsg", "rootViewTag or localEvent is illegal")
        }
        return result
    }


}
