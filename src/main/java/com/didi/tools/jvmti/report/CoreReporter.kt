/*
 * Sends analytics events through Omega.trackEvent. The two-argument report forwards any key and
 * map unchanged, while the one-argument report sends the map under the fixed REPORT_KEY. The
 * public constants give callers shared key and value strings for those maps.
 */
package com.didi.tools.jvmti.report

import com.didichuxing.omega.sdk.Omega

object CoreReporter : Reporter {

    const val ABILITY_COVERAGE_STATE = "ability_coverage_state"
    const val ABILITY_COVERAGE_COMPRESS_SIZE = "ability_coverage_compress_size"
    const val JVMTI_STATE = "jvmti_state"
    const val ENABLE = "enable"
    const val DISABLE = "disable"
    const val ERROR = "error"
    const val INFO = "info"
    const val ABILITY_COVERAGE_CLASS_INFO = "ability_coverage_class_info"
    const val ABILITY_COVERAGE_VERSION = "ability_coverage_version"

    private const val REPORT_KEY = "tech_jvmti_apm"

    override fun report(key: String, info: Map<String, Any>) {
        Omega.trackEvent(key, info)
    }

    fun report(value: Map<String, Any>) = report(REPORT_KEY, value)
}
