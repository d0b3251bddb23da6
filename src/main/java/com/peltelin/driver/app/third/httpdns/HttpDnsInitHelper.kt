package com.peltelin.driver.app.third.httpdns

import android.app.Application
import android.net.Uri
import com.didi.sdk.business.api.ApiConfig
import com.didiglobal.lolly.DnsConfig
import com.didiglobal.lolly.HttpDnsManager

/**
 * Starts HTTP DNS for the app's backend host; the Apollo toggle `lolly_httpdns` turns it on and
 * names the hosts it resolves.
 */
object HttpDnsInitHelper {

    /** The DNS-over-HTTP server (a value chosen); the setting `backend.url` points it elsewhere. */
    private const val DNS_SERVER = "https://httpdns.driver.example"

    @JvmStatic
    fun init(app: Application) {
        val server = System.getProperty("backend.url") ?: DNS_SERVER
        val host = Uri.parse(ApiConfig.getInstance().baseUrl).host
        HttpDnsManager.init(app, DnsConfig(serverUrl = server, coreHosts = listOfNotNull(host)))
    }
}
