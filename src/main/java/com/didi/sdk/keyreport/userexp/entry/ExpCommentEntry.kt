package com.didi.sdk.keyreport.userexp.entry

/** The comments of an event as the panel shows them: as a barrage of their texts. */
data class ExpCommentEntry(var eventId: String? = null, var comments: List<ExpComment>? = null) {
    val barrageList: List<String>?
        get() = comments?.mapNotNull { it.content?.takeIf { text -> text.isNotBlank() } }
}
