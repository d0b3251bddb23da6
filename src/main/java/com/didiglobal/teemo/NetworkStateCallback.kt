/*
 * Keeps shared NetworkMonitor state in step with connectivity callbacks. A link-property change
 * records the VPN interface name and the HTTP proxy, then calls NetworkMonitor.refresh(). Losing
 * the network clears both fields and marks the monitor disconnected. Every handler catches
 * Throwable so errors are logged, not propagated into the system callback.
 */
package com.didiglobal.teemo

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import logging.Logger

private const val TAG = "NetworkMonitor"

internal class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        try {
            Logger.i(TAG, "onAvailable network = $network")
        } catch (t: Throwable) {
            Logger.e(TAG, "onAvailable error", t)
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        try {
            Logger.i(TAG, "onLinkPropertiesChanged linkProperties = $linkProperties")
            val interfaceName = linkProperties.interfaceName
            // Only VPN tunnel interfaces are reported as the VPN name
            NetworkMonitor.vpnName = when (interfaceName) {
                "tun0", "ppp0" -> interfaceName
                else -> ""
            }
            NetworkMonitor.proxy = linkProperties.httpProxy?.let { "${it.host}:${it.port}" } ?: ""
            // This runs after vpnName and proxy are assigned, so anything refresh reads from them
            // sees the new values.
            NetworkMonitor.refresh()
        } catch (t: Throwable) {
            Logger.e(TAG, "onLinkPropertiesChanged error", t)
        }
    }

    override fun onLost(network: Network) {
        try {
            Logger.i(TAG, "onLost network = $network")
            NetworkMonitor.vpnName = ""
            NetworkMonitor.proxy = ""
            // Unlike the link-property path, this does not call refresh.
            NetworkMonitor.isConnected = false
        } catch (t: Throwable) {
            Logger.e(TAG, "onLost error", t)
        }
    }

}
