package com.didi.sdk.keyreport.tools

/** The report card's voice message limits. */
object RecordConfig {

    const val DEFAULT_MAX_RECORD_SECONDS = 30

    private var maxRecordSeconds = DEFAULT_MAX_RECORD_SECONDS

    /** The longest voice message, in seconds. */
    @JvmStatic
    fun getMaxRecordSeconds(): Int = maxRecordSeconds

    /** Set from the report config; a value under one second keeps the default. */
    @JvmStatic
    fun setMaxRecordSeconds(seconds: Int) {
        maxRecordSeconds = if (seconds > 0) seconds else DEFAULT_MAX_RECORD_SECONDS
    }
}
