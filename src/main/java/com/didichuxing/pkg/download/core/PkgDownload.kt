package com.didichuxing.pkg.download.core

import com.didi.sdk.business.api.ServiceHub
import com.didichuxing.pkg.download.config.PkgDownloadProvider

/** The package SDK's entry to the app's provider (registered, or found through META-INF/services). */
object PkgDownload {

    @JvmStatic
    fun getProviderOrNull(): PkgDownloadProvider? = ServiceHub.getInstance().get(PkgDownloadProvider::class.java)

    @JvmStatic
    fun getProvider(): PkgDownloadProvider =
        getProviderOrNull() ?: throw IllegalStateException("no PkgDownloadProvider")
}
