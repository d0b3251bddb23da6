package com.peltelin.driver.app.third.hybrid

import android.net.Uri
import com.didi.onehybrid.FusionConfig
import com.didi.sdk.business.api.OnlineStateManager
import com.didi.sdk.business.api.WebServiceInitConfig
import com.didi.unifylogin.base.net.LoginNetConstants

/**
 * The app's side of the web container's services (HybridInitConfig hands them out).
 */
object HybridInitHelper {

    /** The recruitment H5 page that the entrance opens when no address is given. */
    private const val RECRUITMENT_H5_URL = "http://h5test.platform.example/driver-recruitment-state/index.html"

    /**
     * The web container's settings: the pages whose bridge calls are answered are the app's own
     * H5 pages (the auth pages of both brands, the recruitment page) and those the backend serves
     * (its host from the backend.url setting).
     */
    @JvmStatic
    fun fusionConfig(): FusionConfig {
        val urls = listOf(LoginNetConstants.authPageUrl, LoginNetConstants.alternateAuthPageUrl,
            RECRUITMENT_H5_URL, System.getProperty("backend.url"))
        return FusionConfig(FusionConfig.DEFAULT_MAX_CACHE_SIZE,
            urls.mapNotNull { url -> url?.let { Uri.parse(it).host } }.distinct())
    }

    /** The driver's mode settings, as the web pages see them. */
    class BizModeSettingService : WebServiceInitConfig.ModeSettingService

    /** The driver's online state, read from the app's online-state manager on each call. */
    class BizOnlineService : WebServiceInitConfig.OnlineService {
        override fun isOnline(): Boolean = OnlineStateManager.getInstance().isOnline
    }
}
