/*
 * Listens for Apollo toggle logs and, on the main thread, sends one tracking event when a toggle's
 * parameter map holds a zero or empty value. A set of already reported toggle names stops a name
 * from being sent twice. Error logs are ignored.
 */
package com.didi.sdk.foundation.apollo.core

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.apollo.sdk.ParamMapConfig
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog
import com.didichuxing.apollo.sdk.log.ILogDelegate
import java.util.concurrent.CopyOnWriteArraySet

class ApolloLogImpl : ILogDelegate {
    /**
     * Concurrent set of reported toggle names. Names are only ever added, so each name is tracked
     * at most once for each instance.
     */
    private val savedApollo = CopyOnWriteArraySet<String>()
    override fun saveErrorLog(errorLog: ApolloErrorLog?) {}

    // Reports once per toggle name a parameter that still holds its default (0, 0.0 or "").
    override fun saveLog(apollo: ApolloLog?) {
        ThreadUtils.runOnMainThread {
            if (apollo != null) {
                var hasDefaultParam = false
                var pName = ""
                val hasUploaded = savedApollo.contains(apollo.name())
                val mParamMap = (apollo.toggle()?.config() as? ParamMapConfig)?.mParamMap
                if (!hasUploaded) {
                    mParamMap?.forEach {
                        val value = it.value
                        if ((value is Int && value == 0) || (value is Double && value == 0.0)
                            || (value is String && value == "")
                        ) {
                            hasDefaultParam = true
                            // If several parameters match, pName ends as the last match in the
                            // map's iteration order, so only one name is sent.
                            pName = it.key
                        }
                    }
                }
                if (!hasUploaded && hasDefaultParam) {
                    OmegaTracker.getInstance()
                        .trackEvent("hh_apollo_invalid_param_en",
                            mapOf<String, Any?>(
                                "invalid_param" to pName,
                                "name" to apollo.name(),
                                "test_key" to apollo.testKey()
                            ))
                    // The name is recorded only after an event is tracked, so a toggle without a
                    // default-valued parameter is checked again on later logs.
                    savedApollo.add(apollo.name())
                }
            }
        }
    }
}
