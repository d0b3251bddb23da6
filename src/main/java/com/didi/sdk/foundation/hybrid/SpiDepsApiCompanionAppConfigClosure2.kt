/*
 * Wraps ConfigService lookup as a no-argument function; calling the object delegates to
 * getAppConfig, which returns ConfigService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.ConfigService

internal object SpiDepsApiCompanionAppConfigClosure2: () -> ConfigService {

    override fun invoke(): ConfigService {
        return getAppConfig()
    }

    fun getAppConfig(): ConfigService {
        return ConfigService.getInstance()
    }
}
