/*
 * Builds one parameter map and sends it as a single hh_receive_msg_sw tracking event, which
 * records how a dispatch push was handled.
 */
package com.didi.sdk.business.core.dispatch.hundredtwentytwovlosrb

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.tools.utils.StringUtils

object DispatchOmegaUtil {

    fun reportOmega(
        dispatchId: String?,
        dispatchStatus: Int?,
        isFilter: Int,
        currentDispatchId: String?,
        currentDispatchStatus: Int?
    ) {
        val params = HashMap<String, Any?>()
        params["dispatch_id"] = dispatchId
        params["dispatch_status"] = dispatchStatus
        params["is_filter"] = isFilter

        // dispatch_id and dispatch_status are put even when null. The current_* keys are added
        // only when they have a value, so an empty id or null status leaves the key out of the
        // event.
        if (!StringUtils.isEmpty(currentDispatchId)) {
            params["current_dispatch_id"] = currentDispatchId
        }
        if (currentDispatchStatus != null) {
            params["current_dispatch_status"] = currentDispatchStatus
        }

        OmegaTracker.get().track("hh_receive_msg_sw", params)
    }
}
