/*
 * Wraps ApolloSdk toggle lookups into typed reads of on/off status and experiment parameters. Each
 * call fetches the toggle fresh from ApolloSdk, so no state is kept here. Most experiment readers
 * check allow() first and read the experiment parameter only then, returning the caller's default
 * otherwise; getApolloExperimentParam reads the parameter without that check.
 */
package com.didi.onehybrid.util.toggle

import com.didichuxing.apollo.sdk.ApolloSdk
import com.didichuxing.apollo.sdk.Toggle

object ToggleUtils {

    fun getStatus(key: String?): Boolean {
        // Passes false to ApolloSdk as the default status.
        return getStatus(key, false)
    }

    fun getStatus(key: String?, defaultStatus: Boolean): Boolean {
        val toggle = ApolloSdk.getToggle(key, defaultStatus)
        return toggle.allow()
    }

    fun getApolloExperimentBoolean(toggleKey: String?, experimentKey: String?, defaultExperimentValue: Int, exactExperimentValue: Int): Boolean {
        val undertakeExperiment = ApolloSdk.getToggle(toggleKey)
        val allow = undertakeExperiment.allow()
        return if (allow) {
            val param = undertakeExperiment.experiment.getParam(experimentKey, defaultExperimentValue)
            // The cast to Int? means the param must be an Int; with default 0 and exact 1, an
            // absent param yields 0 and so false.
            val experimentValue = param as Int?
            experimentValue != null && experimentValue == exactExperimentValue
        } else false
    }

    fun getApolloExperimentIntValue(toggleKey: String?, experimentKey: String?, defaultExperimentValue: Int): Int {
        val toggle = ApolloSdk.getToggle(toggleKey)
        var result = defaultExperimentValue
        if (toggle != null) {
            val allowResult = toggle.allow()
            if (allowResult) {
                val param = toggle.experiment.getParam(experimentKey, defaultExperimentValue)
                // Going through Number accepts any numeric type, and a param of 2.7 becomes 2.
                result = (param as Number).toInt()
            }
        }
        return result
    }

    fun <T> getApolloExperimentParam(toggleKey: String?, paramKey: String?, defaultValue: T): T {
        val undertakeExperiment = ApolloSdk.getToggle(toggleKey)
        return undertakeExperiment.experiment.getParam(paramKey, defaultValue)
    }

    fun getApolloExperimentStringValue(toggleKey: String?, experimentKey: String?, defaultExperimentValue: String): String {
        val toggle = ApolloSdk.getToggle(toggleKey)
        // When the toggle is missing or disallowed this returns defaultExperimentValue.
        var result = defaultExperimentValue
        if (toggle != null) {
            val allowResult = toggle.allow()
            if (allowResult) {
                result = toggle.experiment.getStringParam(experimentKey, defaultExperimentValue)
            }
        }
        return result
    }


    /**
     * 判断是否命中实验对照组 [control_group]
     */
    fun hitControlGroup(key: String?): Boolean {
        val toggle: Toggle? = ApolloSdk.getToggle(key)
        // Checks short-circuit, so experiment is read only for an existing, allowed toggle; any
        // failed check returns false.
        if (toggle != null && toggle.allow() && toggle.experiment != null) {
            return "control_group" == toggle.experiment.groupName
        }
        return false
    }

}
