/*
 * Intent transformer that puts the callback's orderId under "param_serial_strive_oid" and returns
 * that same intent.
 */
package com.didi.sdk.business.broadorder

import android.content.Intent

internal class FlavorBroadOrderManagerCompanionRequestOrderCardOnReceiveErrorClosure1x1(private val outer: OrderCardRequestCallback) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        return intent.putExtra("param_serial_strive_oid", outer.orderId)
    }
}
