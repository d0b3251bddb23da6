package com.didi.sdk.keyreport.userexp.entry

/** Answer of the car circle service to a posted comment or a great. */
data class ExpPostCommentEntry(var errno: Int = 0, var errmsg: String? = null, var commentId: String? = null)
