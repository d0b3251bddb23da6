package com.didi.sdk.business.core.sfc.home.util.push.model

/** A passenger cancelled a hitch order (push 13). */
data class OrderCancelModel(val oid: String, val text: String?, val tts: String?)

/** The passenger paid a hitch order (push 303). */
data class OrderPaidModel(val oid: String)

/** A travel of the driver was cancelled (push 3300). */
data class TravelCancelModel(val travelId: String, val text: String?)
