package com.didi.sdk.keyreport.userexp.entry

/** A comment posted on an event. */
data class ExpPostCommentRequest(var eventId: String? = null, var content: String? = null)
