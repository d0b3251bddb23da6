/*
 * Reacts to a time chosen in the picker. If a broadcast order is already cached, it reports
 * failure for oid and stops. Otherwise it builds departure-time parameters from the invite param,
 * the chosen time, the seat count and gvid, and submits them.
 */
package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager
import com.didi.sdk.business.core.sfc.api.model.SfcInviteParam
import com.didi.sdk.business.core.sfc.home.widget.SFCTimePicker

class DepartureTimeChangeListener(
    private val listener: OrderInviteManager.DepartureTimeCallback,
    private val oid: String,
    private val param: SfcInviteParam?,
    private val seatCount: Int?,
    private val gvid: String?
) : SFCTimePicker.OnSelectTimeChangedListener {
    override fun onChanged(time: Long, displayName: String) {
        if (BroadOrderManager.getInstance().orderCache.order != null) {
            Logger2.getInstance().warn("InviteTravelManager", "invite fail: ordercache isn't null，grab order conflict")
            listener.onResult(oid, false)
            return
        }
        // Shadows the constructor param; a null invite param leaves city, product, scene and order
        // type null.
        val param = DepartureTimeParams(param?.cityId,
            param?.productId,
            time,
            seatCount,
            gvid,
            param?.sceneId,
            param?.orderType)
        OrderInviteManager.submitDepartureTime(param)
    }
}
