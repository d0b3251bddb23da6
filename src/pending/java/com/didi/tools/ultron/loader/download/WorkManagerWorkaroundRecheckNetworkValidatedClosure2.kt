/*
 * Probes whether the network can actually reach a server by opening an HTTP HEAD connection to
 * WorkManagerWorkaround.networkCheckUrl, logging the outcome under WorkManagerWorkaround.logTag
 * and returning it as a Boolean.
 */
package com.didi.tools.ultron.loader.download

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class WorkManagerWorkaroundRecheckNetworkValidatedClosure2 : suspend (CoroutineScope) -> Boolean {
    // Any failure, including an unset check URL, counts as a network that is not validated.
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        try {
            // The cast and URL parsing sit inside the try, so a malformed or unset URL also ends
            // up as false.
            with(URL(WorkManagerWorkaround.networkCheckUrl).openConnection() as HttpURLConnection) {
                connectTimeout = 15000
                readTimeout = 15000
                requestMethod = "HEAD"
                // Only a successful connect within the 15-second timeouts is tested; the response
                // code is not read.
                connect()
            }
            Logger.getInstance().log(
                WorkManagerWorkaround.logTag,
                "Recheck network state validated=true"
            )
            return true
        } catch (e: Exception) {
            Logger.getInstance().log(
                WorkManagerWorkaround.logTag,
                "Recheck network state validated=false"
            )
            return false
        }
    }
}
