/*
 * Keeps a page tracking switch: the flag is read from key-value storage once, when the object
 * initializes, and a toggle listener writes the remote toggle's state back to storage, so a change
 * only shows up on a later initialization.
 */
package com.didi.sdk.business.core.setting.util

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.SdkBusiness
import com.didichuxing.apollo.sdk.ApolloToggle

/**
 * description:页面埋点控制开关
 */
object PageOmegaControlApollo {

    private val mPageOmegaStorage = SdkBusiness.getKvStorageServiceProvider().getStorage("page_omega_control")
    /**
     * 页面埋点开关；
     */
    private val mPageOmegaControl: Boolean = mPageOmegaStorage.getBoolean(PAGE_OMEGA_CONTROL, false)

    private const val PAGE_OMEGA_CONTROL = "PAGE_OMEGA_CONTROL"

    init {
        Apollo.getInstance().addToggleListener("hhdriver_page_omega_control") {
            onToggleChanged(it)
        }
    }

    private fun onToggleChanged(toggle: ApolloToggle?) {
        // A null toggle counts as off and stores false.
        if (toggle != null && toggle.isOn) {
            mPageOmegaStorage.putBoolean(PAGE_OMEGA_CONTROL, true)
        } else {
            mPageOmegaStorage.putBoolean(PAGE_OMEGA_CONTROL, false)
        }
    }

    fun getPageOmegaControl(): Boolean {
        return mPageOmegaControl
    }
}
