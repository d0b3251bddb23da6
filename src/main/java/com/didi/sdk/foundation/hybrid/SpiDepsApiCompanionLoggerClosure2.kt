/*
 * Supplies the LogService as a no-argument function; invoke forwards to getLogger, which returns
 * LogService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.LogService

internal object SpiDepsApiCompanionLoggerClosure2: () -> LogService {

    override fun invoke(): LogService {
        return getLogger()
    }

    fun getLogger(): LogService{
        return LogService.getInstance()
    }
}
