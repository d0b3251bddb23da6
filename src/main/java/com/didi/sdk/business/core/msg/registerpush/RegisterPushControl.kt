/*
 * Caches a remote toggle as a stored boolean. Initialization reads the stored flag once,
 * defaulting to false, then registers a listener that saves each toggle change; the getter returns
 * only that first read, so a change applies from the next initialization.
 */
package com.didi.sdk.business.core.msg.registerpush

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.BusinessServiceFactory
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didichuxing.apollo.sdk.ApolloToggle

object RegisterPushControl {
    private const val REGISTER_PUSH_PARAM = "REGISTER_PUSH_PARAM"

    private val storage: KVStorageServiceProvider.Storage
    private val registerPushParam: Boolean

    init {
        storage = BusinessServiceFactory.instance.getStorage("register_push_switch")
        registerPushParam = storage.getBoolean(REGISTER_PUSH_PARAM, false)
        Apollo.instance.addToggleListener("hhdriver_register_push_switch") { onToggleChanged(it) }
    }


    private fun onToggleChanged(toggle: ApolloToggle?) {
        // A null toggle counts as disabled and stores false.
        if (toggle != null && toggle.isEnabled) {
            storage.putBoolean(REGISTER_PUSH_PARAM, true)
        } else {
            storage.putBoolean(REGISTER_PUSH_PARAM, false)
        }
    }

    fun getRegisterPushParamControl(): Boolean {
        return registerPushParam
    }

}
