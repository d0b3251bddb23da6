package com.didi.tools.ultron.loader.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Tells a listener the state of the device's default network: validated, connected but not
 * validated (CONNECTION), or DISCONNECTED.
 */
internal class NetworkStateTracker(context: Context) {

    enum class NetworkState { CONNECTED_NETWORK_VALIDATED, CONNECTION, DISCONNECTED }

    interface StateListener<T> {
        fun onStateChanged(state: T?)
    }

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun registerListener(listener: StateListener<NetworkState>) {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                listener.onStateChanged(
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        NetworkState.CONNECTED_NETWORK_VALIDATED
                    } else {
                        NetworkState.CONNECTION
                    }
                )
            }

            override fun onLost(network: Network) {
                listener.onStateChanged(NetworkState.DISCONNECTED)
            }
        })
    }
}
