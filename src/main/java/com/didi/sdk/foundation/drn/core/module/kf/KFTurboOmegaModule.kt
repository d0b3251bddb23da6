/*
 * Gives JavaScript synchronous access to OmegaTracker: one method reports an event with optional
 * params, and the other returns the tracker's id. Both build their reply with DrnResult.create
 * from a code and a message, using code 0 for success.
 */
package com.didi.sdk.foundation.drn.core.module.kf

import com.didi.drn.codegen.kfdrnturbosspec.NativeTurboOmegaSpec
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.drn.util.DrnMapUtil
import com.didi.sdk.foundation.drn.util.DrnResult
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

class KFTurboOmegaModule(reactContext: ReactApplicationContext?) : NativeTurboOmegaSpec(reactContext) {

    override fun trackEventSync(config: ReadableMap?): WritableMap {
        Logger2.getInstance().info("KFTurboOmegaModule trackEventSync() $config")

        return try {
            // A null config leaves eventId null, and the empty check below turns that into a -1003
            // reply instead of an exception.
            val eventId: String? = config?.getString("event")
            val params: ReadableMap? = config?.getMap("params")
            val mapParams = if (params != null) DrnMapUtil.toHashMap(params) else null

            if (eventId.isNullOrEmpty()) {
                return DrnResult.create(-1003, "eventId NullOrEmpty")
            }

            // eventId is non-empty at this point, so the !! cannot throw. Any exception from
            // tracking is caught below and reported as -1003 with its message.
            OmegaTracker.getInstance().trackEvent(eventId!!, mapParams)
            DrnResult.create(0, "trackEvent success")
        } catch (ex: Throwable) {
            DrnResult.create(-1003, "trackEvent ex ${ex.message}")
        }
    }

    override fun getOmegaIdSync(config: ReadableMap?): WritableMap {
        Logger2.getInstance().info("KFTurboOmegaModule getOmegaIdSync() $config")

        val dataMap = Arguments.createMap()
        dataMap.putString("omgId", OmegaTracker.getInstance().omegaId)

        return DrnResult.create(0, "", dataMap)
    }
}
