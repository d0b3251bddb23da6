/*
 * Implements ITrace by sending trace events to OmegaSDK and answering experiment and switch
 * queries from ApolloToggles. Each lookup falls back to the caller's default when the toggle is
 * absent or not allowed. For the group name, the fallback is an empty string.
 */
package com.didi.drn.trace

import com.didichuxing.apollo.sdk.ApolloToggles
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.facebook.drn.api.ITrace

internal class DRNTraceImpl : ITrace {

    override fun trace(eventId: String, attrs: Map<String, Any?>) {
        OmegaSDK.trackEvent(eventId, attrs)
    }

    override fun hitGroup(toggleKey: String): String {
        val toggle = ApolloToggles.getToggle(toggleKey)
        // The experiment name is returned only when the toggle exists, is allowed and has an
        // experiment; any other case yields an empty string.
        return if(toggle != null && toggle.allow() && toggle.getExperiment() != null) {
            toggle.getExperiment().getName()
        }else {
            ""
        }
    }

    override fun getApolloExperimentIntValue(
            toggleKey: String,
            paramKey: String,
            defaultExperimentValue: Int
    ): Int {
        var value: Int = defaultExperimentValue
        val toggle = ApolloToggles.getToggle(toggleKey)
        if (toggle != null) {
            if (toggle.allow()) {
                // The param is read as a Number and narrowed with toInt, so a stored 2.7 yields 2
                // rather than failing the cast.
                value = (toggle.getExperiment().getParam(paramKey, defaultExperimentValue) as Number).toInt()
            }
        }
        return value
    }

    override fun getApolloExperimentStringValue(
            toggleKey: String,
            paramKey: String,
            defaultExperimentValue: String
    ): String {
        var value: String = defaultExperimentValue
        val toggle = ApolloToggles.getToggle(toggleKey)
        if (toggle != null) {
            if (toggle.allow()) {
                value = toggle.getExperiment()
                        .getParam(paramKey, defaultExperimentValue) as String
            }
        }
        return value
    }

    /**
     * defaultStatus is passed to getToggle itself, and the result is whatever allow() reports for
     * the returned toggle.
     */
    override fun getApolloStatus(key: String, defaultStatus: Boolean): Boolean {
        val toggle = ApolloToggles.getToggle(key, defaultStatus)
        return toggle.allow()
    }
}
