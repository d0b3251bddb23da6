package com.didi.sdk.keyreport.userexp.entry

/** A "great" given to (or taken back from) one comment of an event. */
data class ExpGreatRequest(var eventId: String? = null, var commentId: String? = null)
