/*
 * Supplies the web service setup with a mode-setting service and an online service, each created
 * on first request.
 */
package com.peltelin.driver.app.third.hybrid

import com.didi.sdk.business.api.WebServiceInitConfig

class HybridInitConfig : WebServiceInitConfig {

    /**
     * Lazy delegation returns the same instance on every later getter call for this config object.
     */
    private val _modeSettings by lazy { HybridInitHelper.BizModeSettingService() }
    private val _onlineService by lazy { HybridInitHelper.BizOnlineService() }

    override fun getModeSettingService(): HybridInitHelper.BizModeSettingService = _modeSettings

    override fun getOnlineService(): HybridInitHelper.BizOnlineService = _onlineService
}
