/*
 * Handles the time-picker data returned for an invitation. It fails through the callback when data
 * is missing or the allowed range is inconsistent. Otherwise it shows the time picker, wired to a
 * DepartureTimeChangeListener built from the same order, invite param, seat count and gvid. Every
 * failure ends with listener.onResult(oid, false), and carries errmsg only when data itself is
 * null.
 */
package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.SfcInviteParam
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.business.core.sfc.home.widget.SFCTimePicker
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ktx.getString

/**
 * 校验出发时间范围并展示出发时间选择器
 */
internal class DepartureTimeDialogHandler(
    private val listener: OrderInviteManager.DepartureTimeCallback,
    private val oid: String,
    private val param: SfcInviteParam?,
    private val seatCount: Int?,
    private val gvid: String?
) : (SFCTimePickerResponse.Data?, String?) -> Unit {
    override fun invoke(data: SFCTimePickerResponse.Data?, errmsg: String?) {
        if (data == null) {
            Logger2.getInstance().warn("InviteTravelManager", "invite fail: call dGetSfcTimePicker api fail")
            listener.onResult(oid, false, errmsg)
            return
        }
        // The list's first and last entries are taken as the earliest and latest selectable times,
        // so an empty or null list falls through to the failure at the end.
        val start = data.times?.firstOrNull()
        val end = data.times?.lastOrNull()
        if (start != null && end != null) {
            if (start > end) {
                Logger2.getInstance().warn("InviteTravelManager", "invite fail: departureRange start > end")
                listener.onResult(oid, false)
                return
            }
            val departureStart = data.departureRange?.start
            // A departure start after the last offered time leaves nothing to pick: for example,
            // start 20 with last time 15 fails here.
            if (departureStart != null && departureStart > end) {
                Logger2.getInstance().warn("InviteTravelManager", "invite fail: departureRange start > end")
                listener.onResult(oid, false)
                return
            }
            // Falls back to the bundled invite title string when the server title is null or
            // empty.
            val title = when {
                StringUtils.isEmpty(data.info?.title) -> R.string.hh_sfc_home_departure_time_invite_title.getString()
                else -> data.info?.title
            }
            val input = SFCTimePicker.Config(title,
                data.departureRange?.end,
                data.info?.subtitle,
                data.times,
                departureStart = data.departureRange?.start)
            SFCTimePicker.show(input,
                null,
                DepartureTimeChangeListener(listener, oid,
                    param,
                    seatCount,
                    gvid))
            return
        }
        Logger2.getInstance().warn("InviteTravelManager", "invite fail: departureRange start or end is null")
        listener.onResult(oid, false)
    }
}
