package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.Apollo

/**
 * Whether the report of orders cut off by a killed app runs: on unless the remote config turns
 * its toggle off.
 */
object RecoverReportConfig {

    private const val TOGGLE = "hh_driver_recover_report"

    @JvmStatic
    fun isApolloEnabled(): Boolean = Apollo.getInstance().isAllow(TOGGLE, true)
}
