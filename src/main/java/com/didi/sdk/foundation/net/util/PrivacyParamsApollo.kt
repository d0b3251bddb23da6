/*
 * Holds three integer switches read from one remote toggle's config. Each reports as enabled only
 * when its value is exactly 1. The init block registers a listener that re-reads all three when
 * the toggle changes. It then reads the current toggle once, so values are set without waiting for
 * a change.
 */
package com.didi.sdk.foundation.net.util

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.Logger2
import com.didichuxing.apollo.sdk.IToggle

object PrivacyParamsApollo {

    private const val TAG = "PrivacyParamsApollo"

    private var allowOldPrivacyParamRemove: Int = 0

    private var allowOldPrivacyHeaderRemove: Int = 0

    private var allowNewPrivacy: Int = 0

    init {
        val toggle = Apollo.getInstance().getToggle(
            "kfdriver_privacy_remove_params"
        ) { toggle -> refreshConfig(toggle) }
        refreshConfig(toggle as IToggle)
    }

    fun allowOldPrivacyParamRemove(): Boolean {
        return allowOldPrivacyParamRemove == 1
    }

    fun allowOldPrivacyHeaderRemove(): Boolean {
        return allowOldPrivacyHeaderRemove == 1
    }

    fun allowNewPrivacy(): Boolean {
        return allowNewPrivacy == 1
    }

    private fun refreshConfig(toggle: IToggle) {
        // A missing key defaults to 0, which keeps that feature off. Any value other than 1, for
        // example 2, also reads as off.
        allowOldPrivacyParamRemove = toggle.config.getValue("allow_old_privacy_param_remove", 0)
        allowOldPrivacyHeaderRemove = toggle.config.getValue("allow_old_privacy_header_remove", 0)
        allowNewPrivacy = toggle.config.getValue("allow_new_privacy", 0)
        Logger2.getInstance().i(TAG, "privacy params remove apollo: allow_old_privacy_param_remove=$allowOldPrivacyParamRemove" +
                ", allow_old_privacy_header_remove=$allowOldPrivacyHeaderRemove" +
                ", allow_new_privacy=$allowNewPrivacy")
    }
}
