/*
 * Copies telephony signal-strength updates into NetworkMonitor.signalLevel, which the upload
 * closure later reads into its report.
 */
package com.didiglobal.teemo

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import logging.Logger

private const val TAG = "NetworkMonitor"

internal class SignalStrengthListener : PhoneStateListener() {

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        try {
            // A null SignalStrength gives level 0 and GSM strength 99; the GSM value only appears
            // in the log.
            val signalLevel = signalStrength?.level ?: 0
            val gsmStrength = signalStrength?.gsmSignalStrength ?: 99
            // The field is written and logged only when the level changes, so repeated same-level
            // updates stay silent.
            if (signalLevel != NetworkMonitor.signalLevel) {
                NetworkMonitor.signalLevel = signalLevel
                Logger.d(TAG, "Signal Level: $signalLevel, GSM Strength: $gsmStrength")
            }
        } catch (t: Throwable) {
            Logger.e(TAG, "onSignalStrengthsChanged error", t)
        }
    }

}
