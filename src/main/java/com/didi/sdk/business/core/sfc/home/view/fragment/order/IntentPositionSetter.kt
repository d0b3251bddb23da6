/*
 * Tags an Intent with a list position under a fixed extra key and returns that same Intent so
 * calls can be chained.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment.order

import android.content.Intent

class IntentPositionSetter(private val position: Int) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        return intent.putExtra(
            "param_sfc_match_order_list_position",
            position,
        )
    }
}
