package com.peltelin.driver.app.third.upgrade

import android.app.Application
import com.didi.sdk.business.api.MsgTracker
import com.didi.sdk.business.api.UpgradeConfigFactory
import com.didi.sdk.business.api.upgrade.SimpleUpgradeConfigAdapter

object UpgradeInitHelper {
    const val API_HOST = "https://apm.example"

    /**
     * Uses the upgrade config supplied for the app, or falls back to one pointing at [API_HOST].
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
