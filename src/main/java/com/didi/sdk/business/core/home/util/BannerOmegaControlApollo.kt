/*
 * Persists a remote toggle's state for banner reporting and exposes the stored flag. Initializers
 * run before the init block, so the flag is read from storage once, before the toggle listener is
 * registered.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ServiceFactory
import com.didichuxing.apollo.sdk.ApolloToggle

object BannerOmegaControlApollo {

    private val storage = ServiceFactory.kvStorageServiceProvider.getStorage("banner_omega_control")
    private const val BANNER_OMEGA_CONTROL = "BANNER_OMEGA_CONTROL"
    private val bannerOmegaControl =
        storage.getBoolean(BANNER_OMEGA_CONTROL, false)

    init {
        //Banner 上报开关
        Apollo.getInstance().addToggleListener("hhdriver_banner_omega_control"
        ) { toggle: ApolloToggle? -> onBannerOmegaToggle(toggle) }
    }

    private fun onBannerOmegaToggle(toggle: ApolloToggle?) {
       // A null toggle is stored as false, the same as a disallowed one.
       if(toggle!= null && toggle.allow()){
           storage.putBoolean(BANNER_OMEGA_CONTROL, true)
       }else{
           storage.putBoolean(BANNER_OMEGA_CONTROL, false)
       }
    }

    fun getBannerOmegaControl(): Boolean = bannerOmegaControl
}
