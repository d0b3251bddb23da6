package com.draberio.bundle.manager.repo

/** The bundle service's answer: code 0 with data, or another code with a message. */
class DRNResponse<T> {
    var code: Int = -1
    var message: String? = null
    var data: T? = null

    /** The service's message (why a non-zero code failed). */
    fun message(): String? = message

    override fun toString(): String = "DRNResponse(code=$code, message=$message, data=$data)"
}
