/*
 * Wraps the Apollo toggle API to check whether a switch is allowed and to read experiment
 * parameters. When no experiment is assigned, it returns the given default or an empty object.
 */
package com.didi.speech.res.utils

import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONObject

/**
 * Apollo 配置服务帮助类
 */
object SpeechConfigUtil {

    fun allow(switchKey: String): Boolean {
        return Apollo.getToggle(switchKey).allow()
    }

    fun <T : Any> getParam(switchKey: String, key: String, defaultValue: T): T {
        val toggle = Apollo.getToggle(switchKey)
        val local = toggle.getExperiment()
        return local?.getParam(key, defaultValue) ?: defaultValue
    }

    fun getParams(apolloKey: String?): JSONObject? {
        val toggle = Apollo.getToggle(apolloKey)
        val local = toggle.getExperiment()
        // optJSONObject returns null when the experiment JSON has no params object.
        return if (local == null) JSONObject() else local.toJson().optJSONObject("params")
    }
}
