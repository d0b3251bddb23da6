package com.didiglobal.teemo

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import logging.Logger

private const val TAG = "NetworkMonitor"

/**
 * Follows the default network (callbacks from ConnectivityManager) and the cell signal
 * (TelephonyManager), and hands the app a NetworkInfo after each change.
 */
internal object NetworkMonitor {
    @Volatile var vpnName: String = ""
    @Volatile var proxy: String = ""
    @Volatile var isConnected: Boolean = false
    @Volatile var isWifi: Boolean = false
    @Volatile var signalLevel: Int = 0
    @Volatile var networkName: String = ""
    @Volatile var networkType: String = ""
    @Volatile var cellId: Int = -1
    @Volatile var carrier: String = ""
    @Volatile var callback: (Teemo.NetworkInfo) -> Unit = {}

    private var context: Context? = null
    private var networkCallback: NetworkStateCallback? = null
    private var signalListener: SignalStrengthListener? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @Synchronized
    fun start(context: Context, callback: (Teemo.NetworkInfo) -> Unit) {
        val app = context.applicationContext ?: context
        this.callback = callback
        if (this.context != null) return
        this.context = app
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = NetworkStateCallback().also { cm.registerDefaultNetworkCallback(it) }
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (tm != null) {
            signalListener = SignalStrengthListener().also { tm.listen(it, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS) }
        }
        refresh()
    }

    @Synchronized
    fun stop() {
        val app = context ?: return
        networkCallback?.let { (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
        signalListener?.let { (app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.listen(it, PhoneStateListener.LISTEN_NONE) }
        networkCallback = null
        signalListener = null
        context = null
    }

    /** Reads whether and how the device is connected, then reports on the main thread. */
    fun refresh() {
        val app = context ?: return
        try {
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            isConnected = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            isWifi = caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            networkName = if (isWifi) "WIFI" else if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) "MOBILE" else ""
        } catch (t: Throwable) {
            Logger.e(TAG, "refresh error", t)
        }
        handler.post(NetworkMonitorUploadRunnableClosure(app))
    }

    /** "WIFI", the cellular generation ("2G" .. "5G"), or "NONE". */
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): String {
        if (!isConnected) return "NONE"
        if (isWifi) return "WIFI"
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return "UNKNOWN"
        val type = try { tm.dataNetworkType } catch (e: SecurityException) { TelephonyManager.NETWORK_TYPE_UNKNOWN }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "UNKNOWN"
        }
    }

    fun getCarrier(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.networkOperatorName ?: ""
    }
}
