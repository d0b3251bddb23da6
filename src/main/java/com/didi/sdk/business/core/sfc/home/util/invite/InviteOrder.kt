package com.didi.sdk.business.core.sfc.home.util.invite

/** The order a driver invites (grabs), with the travel and seats it is offered on. */
class InviteOrder(
    private val oid: String,
    private val pushToken: String? = null,
    private val travelId: String? = null,
    private val startTime: Long? = null,
    private val seatCount: Int? = null,
    private val gvid: String? = null,
    private val reportOper: String? = null
) {
    fun getOid(): String = oid
    fun getPushToken(): String? = pushToken
    fun getTravelId(): String? = travelId
    fun getStartTime(): Long? = startTime
    fun getSeatCount(): Int? = seatCount
    fun getGvid(): String? = gvid
    fun getReportOper(): String? = reportOper
}
