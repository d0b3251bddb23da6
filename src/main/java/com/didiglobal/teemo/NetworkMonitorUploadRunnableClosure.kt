/*
 * Gathers a snapshot of the network state and hands it to NetworkMonitor.callback when invoked as
 * a plain function. The network type and carrier are freshly queried, while name, cell id, VPN
 * name, Wi-Fi flag and signal level come from fields that other listeners keep updated.
 */
package com.didiglobal.teemo

import android.content.Context
import logging.Logger

private const val TAG = "NetworkMonitor"

internal class NetworkMonitorUploadRunnableClosure(private val context: Context) : () -> Unit {

    /**
     * Collects the current network state and passes it to the callback.
     */
    override fun invoke() {
        try {
            // Type and carrier are read once into locals so the reported object and the cached
            // NetworkMonitor fields receive identical values.
            val type = NetworkMonitor.getNetworkType(context)
            val carrier = NetworkMonitor.getCarrier(context)
            val network = Teemo.NetworkInfo().apply {
                networkName = NetworkMonitor.networkName
                networkType = type
                cellId = NetworkMonitor.cellId
                this.carrier = carrier
                vpnName = NetworkMonitor.vpnName
                isWifi = NetworkMonitor.isWifi
                signalLevel = NetworkMonitor.signalLevel
            }
            NetworkMonitor.networkType = type
            NetworkMonitor.carrier = carrier
            Logger.d(TAG, "callback $network")
            NetworkMonitor.callback.invoke(network)
        } catch (t: Throwable) {
            Logger.e(TAG, "upload error", t)
        }
    }

}
