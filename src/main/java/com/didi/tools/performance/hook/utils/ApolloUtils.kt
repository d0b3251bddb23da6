/*
 * Decides at runtime whether several hooks may run, based on remote toggles read through Apollo
 * and the device model from SystemUtils.getModel(). getIsAllow requires the toggle to be on and,
 * if a white list is set, the model to be on it. The other two methods require their toggle to be
 * on and the model to be absent from a black list.
 */
package com.didi.tools.performance.hook.utils

import android.text.TextUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.security.safecollector.SystemUtils

class ApolloUtils {
    companion object {
        private const val hookIoThreadCount = "hook_io_thread_count"
        private const val hookIoThreadCountCheck = "hook_io_thread_count_check"
        private const val threadSuspendAbortHook = "thread_suspend_abort_hook"

        /**
         * Parameter keys for comma-separated model lists, read from each toggle's experiment.
         */
        private const val blackModels = "black_models"
        private const val whiteModels = "white_models"

        @JvmStatic
        fun getIsAllow(): Boolean {
            val apolloToggle = Apollo.getToggle(hookIoThreadCount, false);
            if (!apolloToggle.allow()) {
                return false
            }

            // An empty white list admits every model. The `as String` cast throws if the parameter
            // is not a String.
            val whiteModelsFromApollo = apolloToggle.getExperiment().getParam(whiteModels, "") as String
            if (TextUtils.isEmpty(whiteModelsFromApollo)) {
                return true
            }
            // Holds the device model despite its name. Each entry is trimmed and compared exactly,
            // so "A, B" matches model "B".
            val processName = SystemUtils.getModel()
            whiteModelsFromApollo.split(",").forEach {

                // Blank entries such as those from "a,,b" are skipped.
                val whiteModel = it.trim()
                if (!TextUtils.isEmpty(whiteModel)) {
                    if (TextUtils.equals(whiteModel, processName)) {
                        return true
                    }
                }
            }
            // A white list was set and no entry matched.
            return false
        }

        @JvmStatic
        fun getIsAllowCheck(): Boolean {
            val apolloToggle = Apollo.getToggle(hookIoThreadCountCheck, false);
            if (!apolloToggle.allow()) {
                return false
            }

            // An empty black list admits every model.
            val blackModelsFromApollo = apolloToggle.getExperiment().getParam(blackModels, "") as String
            if (TextUtils.isEmpty(blackModelsFromApollo)) {
                return true
            }

            val processName = SystemUtils.getModel()
            blackModelsFromApollo.split(",").forEach {
                val blackModel = it.trim()
                if (!TextUtils.isEmpty(blackModel)) {
                    if (TextUtils.equals(blackModel, processName)) {
                        // An exact match excludes this model even though the toggle is on.
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun getThreadSuspendAbortHookAllow(): Boolean {

            val apolloToggle = Apollo.getToggle(threadSuspendAbortHook, false)
            if (!apolloToggle.allow()) {
                return false
            }
            // Uses the same parameter key as getIsAllowCheck but reads it from this toggle's own
            // experiment.
            val blackModelsFromApollo = apolloToggle.getExperiment().getParam(blackModels, "") as String
            if (TextUtils.isEmpty(blackModelsFromApollo)) {
                return true
            }
            val processName = SystemUtils.getModel()
            blackModelsFromApollo.split(",").forEach {
                val blackModel = it.trim()
                if (!TextUtils.isEmpty(blackModel)) {
                    if (TextUtils.equals(blackModel, processName)) {
                        return false
                    }
                }
            }
            // No listed model matched, so the hook is allowed.
            return true
        }
    }
}
