/*
 * Receives the outcome of a distance check for a POI, closes the pending dialog, and hands a
 * boolean verdict to the result callback.
 */
package com.didi.sdk.foundation.map

import android.content.Context
import com.didi.map.sug.business.data.POI
import com.didi.map.sug.business.distance.CheckDistanceResultCallback
import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.DialogHelper

class DistanceCheckCallback(
        private val dialogCallback: DialogServiceProvider.DialogHandle?,
        private val callback: CheckDistanceResultCallback?,
        private val checker: SugPoiSearchManager.DistanceChecker,
        private val context: Context,
        private val poi: POI?
) : CheckDistanceCallback {

    override fun checkDistance(distance: Int) {
        // The safe call yields null when no dialog handle was passed, and then the DialogHelper
        // dialog is dismissed instead.
        if (dialogCallback?.dismiss() == null) {
            DialogHelper.getInstance().dismissDialog()
        }

        callback?.let {
            val provider = checker.getDistanceHandler()
            // The verdict is false when the checker has no distance handler or the handler returns
            // null; otherwise it is the handler's answer for this distance.
            it.onResult(provider?.handleDistance(context, distance, checker.getExtraData()) ?: false)
        }
    }

    override fun onFailure() {
        Logger2.getLogger().error("Failed to check distance between " + checker.getOrigin() + " and " + poi)

        if (dialogCallback?.dismiss() == null) {
            DialogHelper.getInstance().dismissDialog()
        }
        // Failure reports false, the same value checkDistance gives when no handler exists.
        callback?.onResult(false)
    }
}
