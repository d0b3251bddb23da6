package com.peltelin.driver.other.recoverreport

/**
 * Forgets the recover report's state once it has been reported (or there was nothing to report).
 */
object ReportStateCleaner {

    @JvmStatic
    fun clearState() {
        RecoverReportCache.clear()
    }
}
