/*
 * Builds attribute maps for hook-related analytics events and sends each one through
 * OmegaSDK.trackEvent under its own private event name. Every map carries the fixed sdk_ver string
 * and the device model from Utils.getModel(). The two error reports are sent at most once per
 * stored PrefStore flag, which is checked before sending and set after. The message and
 * suspend-abort reports send an event on every call.
 */
package com.didi.tools.performance.hook.utils

import com.didichuxing.omega.sdk.init.OmegaSDK
import com.didichuxing.security.safecollector.Utils
import java.util.HashMap

class ReportUtils {

    companion object {

        private const val THREAD_SUSPEND_ABORT_HOOK_EVENT: String = "tech_thread_suspend_abort_hook"

        const val CODE_ZERO = "0"
        const val CODE_ONE = "1"

        private const val IO_THREAD_MSG_EVENT: String = "tech_hook_io_thread_msg"

        const val CODE_ZERO_ALT = "0"

        const val CODE_ONE_ALT = "1"
        const val CODE_TWO = "2"
        const val CODE_TWO_ALT = "2"
        const val CODE_THREE = "3"
        const val CODE_FOUR = "4"

        private const val IO_THREAD_ERROR_EVENT: String = "tech_hook_io_thread_error"

        // Reported only once; the flag is kept in PrefStore
        @JvmStatic
        fun reportHookError(type: Boolean) {
            // This flag key is separate from is_init_reported, so a hook error and an init error
            // are each sent once, independently of each other.
            var isReported: Boolean = PrefStore.getInstance().getBoolean("is_reported", false)
            if (isReported) {
                return
            }
            var param: MutableMap<String, Any> = HashMap<String, Any>()
            param["allow"] = type
            param["sdk_ver"] = "0.1.9"
            param["model"] = Utils.getModel().toString()

            OmegaSDK.trackEvent(IO_THREAD_ERROR_EVENT, param)

            // The flag is written only after trackEvent returns, so if tracking throws, a later
            // call tries again.
            PrefStore.getInstance().putBoolean("is_reported", true)
        }

        private const val IO_THREAD_INIT_ERROR_EVENT: String = "tech_hook_io_thread_init_error"
        @JvmStatic
        fun reportInitError() {
            // Follows the same once-only pattern as reportHookError, tracked by its own
            // is_init_reported flag.
            var isReported: Boolean = PrefStore.getInstance().getBoolean("is_init_reported", false)
            if (isReported) {
                return
            }
            var param: MutableMap<String, Any> = HashMap<String, Any>()
            param["sdk_ver"] = "0.1.9"
            param["model"] = Utils.getModel().toString()

            OmegaSDK.trackEvent(IO_THREAD_INIT_ERROR_EVENT, param)

            PrefStore.getInstance().putBoolean("is_init_reported", true)
        }

        @JvmStatic
        fun reportTIHookMsg(type: String, msg: String) {
            // No PrefStore guard here: each call sends an event carrying type and msg exactly as
            // given.
            var param: MutableMap<String, Any> = HashMap<String, Any>()
            param["type"] = type
            param["msg"] = msg
            param["sdk_ver"] = "0.1.9"
            param["model"] = Utils.getModel().toString()

            OmegaSDK.trackEvent(IO_THREAD_MSG_EVENT, param)
        }

        @JvmStatic
        fun reportThreadSuspendAbortHook(type: String, msg: String) {
            // Uses the same attribute layout as reportTIHookMsg; only the event name differs.
            var param: MutableMap<String, Any> = HashMap<String, Any>()
            param["type"] = type
            param["msg"] = msg
            param["sdk_ver"] = "0.1.9"
            param["model"] = Utils.getModel().toString()

            OmegaSDK.trackEvent(THREAD_SUSPEND_ABORT_HOOK_EVENT, param);
        }
    }
}
