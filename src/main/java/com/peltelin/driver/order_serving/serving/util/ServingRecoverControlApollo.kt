/*
 * Mirrors a remote toggle into key-value storage, so the serving-recover switch and duration read
 * at initialisation reflect what the toggle said on an earlier run. The listener writes the switch
 * and, when allowed, the duration. The getters return only the values captured when the object was
 * first used.
 */
package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.KVStorageFactory
import com.didichuxing.apollo.sdk.ApolloToggle

object ServingRecoverControlApollo {

    private const val SERVING_RECOVER_SWITCH = "SERVING_RECOVER_SWITCH"
    private const val SERVING_RECOVER_DURATION = "SERVING_RECOVER_DURATION"

    private val mServingRecoverStorage = KVStorageFactory.get().getStorage("serving_recover_switch")

    // Values are read once; toggle updates only take effect on the next start
    private val mServingRecoverControl: Boolean = mServingRecoverStorage.getBoolean(SERVING_RECOVER_SWITCH, false)

    /**
     * Defaults to 10 when nothing has been stored yet.
     */
    private val mDuration: Int = mServingRecoverStorage.getInt(SERVING_RECOVER_DURATION, 10)


    init {
        Apollo.get().addToggleListener("hhdriver_serving_recover_order_report_switch") { toggle: ApolloToggle? ->
            if (toggle != null && toggle.isAllow) {
                mServingRecoverStorage.put(SERVING_RECOVER_SWITCH, true)
                mServingRecoverStorage.put(SERVING_RECOVER_DURATION, toggle.config.getInt("duration", 10))
            } else {
                // Turning the switch off leaves the stored duration as it was.
                mServingRecoverStorage.put(SERVING_RECOVER_SWITCH, false)
            }
        }
    }

    fun getServingRecoverControl(): Boolean = mServingRecoverControl

    fun getServingRecoverDuration(): Int = mDuration
}
