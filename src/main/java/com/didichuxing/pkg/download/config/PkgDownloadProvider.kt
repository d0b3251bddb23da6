/*
 * Declares what the host app must supply to the download code: HTTP adapter, logger, application,
 * environment string, and nullable update host, token, city id and poll interval.
 */
package com.didichuxing.pkg.download.config

import android.app.Application
import com.didichuxing.foundation.FoundationServices.annotation.ServiceMarker
import com.didichuxing.pkg.download.http.IHttpAdapter
import com.didichuxing.pkg.download.log.Logger

@ServiceMarker
interface PkgDownloadProvider {

    /**
     * May return null; getXenv, by contrast, is non-null and is read for every tracking map.
     */
    fun getUpdateHost(): String?

    fun getXenv(): String

    fun getHttpAdapter(): IHttpAdapter

    fun getLogger(): Logger

    fun getApplication(): Application

    fun getToken(): String?

    fun getCityId(): String?

    fun pollInterval(): Int?
}
