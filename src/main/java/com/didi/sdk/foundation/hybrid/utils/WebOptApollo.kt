/*
 * Caches a web optimisation flag read from key-value storage when the object is first used, and
 * subscribes to a remote toggle that writes each new state back to that storage. Since the cached
 * value is a val, a toggle change reaches getWebControl only after the object is initialised
 * again.
 */
package com.didi.sdk.foundation.hybrid.utils

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.business.api.ServiceFactory
import com.didichuxing.apollo.sdk.ApolloToggle

object WebOptApollo {
    private val mWebOptStorage : KVStorageServiceProvider.Storage
    private val mWebOptOpen : Boolean
    private const val WEB_OPT_OPEN = "WEB_OPT_OPEN"

    init {
        mWebOptStorage = ServiceFactory.getKVStorageServiceProvider().getStorage("web_opt_control")
        // Defaults to false when nothing has been stored yet.
        mWebOptOpen = mWebOptStorage.getBoolean(WEB_OPT_OPEN, false)
        Apollo.getInstance().subscribe("hhdriver_web_opt_control") { toggle ->
            onWebOptToggleChanged(toggle)
        }
    }

    private fun onWebOptToggleChanged(toggle: ApolloToggle?) {
        // A null toggle counts as not allowed and stores false.
        if (toggle?.allow() == true) {
            mWebOptStorage.putBoolean(WEB_OPT_OPEN, true)
        } else {
            mWebOptStorage.putBoolean(WEB_OPT_OPEN, false)
        }
    }

    fun getWebControl(): Boolean {
        return mWebOptOpen;
    }
}
