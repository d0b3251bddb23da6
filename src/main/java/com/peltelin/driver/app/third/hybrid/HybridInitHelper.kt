package com.peltelin.driver.app.third.hybrid

import com.didi.sdk.business.api.OnlineStateManager
import com.didi.sdk.business.api.WebServiceInitConfig

/**
 * The app's side of the web container's services (HybridInitConfig hands them out).
 */
object HybridInitHelper {

    /** The driver's mode settings, as the web pages see them. */
    class BizModeSettingService : WebServiceInitConfig.ModeSettingService

    /** The driver's online state, read from the app's online-state manager on each call. */
    class BizOnlineService : WebServiceInitConfig.OnlineService {
        override fun isOnline(): Boolean = OnlineStateManager.getInstance().isOnline
    }
}
