/*
 * Checks whether `validationUrl` is reachable by opening a HEAD connection to it, and returns the
 * outcome as a Boolean. Any exception counts as not validated.
 */
package com.didi.tools.ultron.loader.download

import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.TAG
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.validationUrl
import com.logging.core.api.Logger
import java.net.HttpURLConnection
import java.net.URL

internal class RecheckNetworkTask {

    // The network counts as validated when a HEAD connection can be opened
    operator fun invoke(): Boolean {
        return try {
            // If the URL is not an HTTP URL, the cast throws, and the catch block turns that into
            // false.
            val connection = URL(validationUrl).openConnection() as HttpURLConnection
            // Timeouts are in milliseconds, so the call can block the calling thread for about 15
            // seconds at each stage.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.requestMethod = "HEAD"

            // No response code is read, so any server response counts as validated.
            connection.connect()


            Logger.getInstance().info(TAG, "Recheck network state validated=true")
            true
        } catch (e: Exception) {
            Logger.getInstance().info(TAG, "Recheck network state validated=false")
            false
        }
    }
}
