package com.peltelin.driver.app.third.upgrade

import android.app.Application
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.MsgTracker
import com.didi.sdk.business.api.UpgradeConfigFactory
import com.didi.sdk.business.api.upgrade.SimpleUpgradeConfigAdapter
import com.didichuxing.upgrade.sdk.UpgradeConfig
import com.didichuxing.upgrade.sdk.UpgradeSDK

object UpgradeInitHelper {
    const val API_HOST = "https://apm.example"

    /**
     * Uses the upgrade config supplied for the app, or falls back to one pointing at [API_HOST].
     * Then points the upgrade SDK at its host, with the signed-in driver's id and phone.
     */
    @JvmStatic
    fun init(app: Application) {
        // A null config from the factory means none was supplied for the app, so the fallback
        // below takes its place.
        val config = UpgradeConfigFactory.getInstance().createUpgradeConfig(app)
        if (config != null) {
            MsgTracker.getInstance().upgradeConfig = config
        } else {
            MsgTracker.getInstance().upgradeConfig = UpgradeConfigImpl()
        }
        val sdk = UpgradeSDK.getInstance()
        sdk.setHost(MsgTracker.getInstance().upgradeConfig.host)
        sdk.setUidProvider(UpgradeConfig.IGetUid { DriverInfoService.getInstance().userId })
        sdk.setPhoneProvider(UpgradeConfig.IGetPhone { DriverInfoService.getInstance().phone })
    }

    /**
     * Overrides only the host; every other upgrade setting comes from SimpleUpgradeConfigAdapter's
     * defaults.
     */
    private class UpgradeConfigImpl : SimpleUpgradeConfigAdapter() {
        public override fun getHost(): String {
            return API_HOST
        }
    }
}
