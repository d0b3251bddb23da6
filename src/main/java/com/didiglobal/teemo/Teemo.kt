package com.didiglobal.teemo

import android.content.Context

/** Network monitoring: tells the app the network the device is on whenever it changes. */
object Teemo {

    /** The network as last seen. */
    class NetworkInfo {
        var networkName: String = ""
        var networkType: String = ""
        var cellId: Int = -1
        var carrier: String = ""
        var vpnName: String = ""
        var isWifi: Boolean = false
        var signalLevel: Int = 0

        override fun toString(): String =
            "NetworkInfo(name=$networkName, type=$networkType, cellId=$cellId, carrier=$carrier, " +
                "vpn=$vpnName, wifi=$isWifi, signalLevel=$signalLevel)"
    }

    @JvmStatic
    fun startNetworkMonitor(context: Context, callback: (NetworkInfo) -> Unit) {
        NetworkMonitor.start(context, callback)
    }

    @JvmStatic
    fun stopNetworkMonitor() {
        NetworkMonitor.stop()
    }
}
