/*
 * Reports whether the device is in a call by reading the current call state from the telephony
 * service, or from a stored state when that service cannot be obtained or read.
 */
package com.didi.sdk.foundation.core.audiorecorder.call_state_receiver

import android.content.Context
import android.telephony.TelephonyManager
import com.didi.sdk.foundation.core.audiorecorder.AudioRecorder
import com.peltelin.driver.util.SystemServiceUtils

class CallStateReceiver {

    companion object {

        private var sCurrCallState: Int = TelephonyManager.CALL_STATE_IDLE

        fun isCallActive(context: Context?): Boolean = isCalling(context)

        fun isCalling(context: Context?): Boolean {
            val actualContext: Context? = context?.applicationContext
            val tm = if (context != null && actualContext != null) SystemServiceUtils.getSystemService(actualContext, Context.TELEPHONY_SERVICE) else null
            var managerService = if (tm is TelephonyManager) tm else null
            // The stored state is used if there is no context or TelephonyManager, or if reading
            // callState throws; it starts as CALL_STATE_IDLE, which gives false.
            var state = sCurrCallState
            if (managerService != null) {
                try {
                    state = managerService.callState
                    AudioRecorder.getLogger().info("CallStateReceiver -> 通话状态：$state")
                } catch (e: Exception) {
                }
            }
            // A ringing incoming call counts as calling, as does an off-hook one.
            return state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING
        }
    }

}
