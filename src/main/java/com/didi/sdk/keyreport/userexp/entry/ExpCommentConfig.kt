package com.didi.sdk.keyreport.userexp.entry

/** Configuration of the comment box: the hint text shown in it. */
data class ExpCommentConfig(var text: String? = null)
