/*
 * Intent transformer that copies all extras from the captured bundle into the given intent and
 * returns that same intent.
 */
package com.didi.sdk.business.broadorder

import android.content.Intent
import android.os.Bundle

internal class FlavorBroadOrderManagerCompanionRequestOrderCardOnReceiveResponseClosure1x2(private val bundle: Bundle) :
    (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        return intent.putExtras(bundle)
    }
}
