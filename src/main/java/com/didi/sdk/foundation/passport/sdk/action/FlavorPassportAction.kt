/*
 * Forwards a list of law entries to the LoginConfigManager singleton through one static method
 * that Java can call.
 */
package com.didi.sdk.foundation.passport.sdk.action

import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.LoginConfigManager

class FlavorPassportAction {
    companion object {

        @JvmStatic
        fun refreshLawUrls(laws: List<ILoginConfigApi.Law>) {
            LoginConfigManager.getInstance().setLaws(laws)
        }
    }
}
