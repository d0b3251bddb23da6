/*
 * Wraps an online-state response and, when invoked on an Intent, adds the record-permission flag
 * to it under "recordProtocolFlag".
 */
package com.didi.sdk.business.carstatus

import android.content.Intent

import com.didi.sdk.business.api.OnlineStateServiceProvider

internal class CarStateFlavorCompanionSpecialInlinedLetLambda1(
    private val respData: OnlineStateServiceProvider.OnlineResponse.Data
) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        // putExtra returns the same Intent, so the caller gets its argument back with the flag
        // added.
        return intent.putExtra(
            "recordProtocolFlag",
            respData.isRecordPermission
        )
    }
}
