package com.didi.sdk.business.core.safety.collect

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.wifi.WifiManager
import com.didi.sdk.business.core.safety.collect.core.upload.UploadDeviceMsgManager
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didi.sdk.business.core.safety.collect.model.type.BTBondState
import com.didi.sdk.business.core.safety.collect.model.type.CollectType
import com.didi.sdk.business.core.safety.collect.util.ReportStatustUtil
import com.didi.sdk.business.core.safety.collect.util.SafetyConstants
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * Runs one safety collection when the server asks for it (SafetyCollectDmcDiPushListener): reads
 * the switches, permissions and nearby Bluetooth / Wi-Fi devices and uploads them.
 */
object SafetyCollectManager {

    private const val TAG = "SafetyCollect"

    /**
     * Builds the Bluetooth report and the Wi-Fi report and uploads each. Returns the reports sent.
     */
    @JvmStatic
    fun startCollect(backParams: String): List<ReportMsg> {
        val reports = listOf(
            buildReport(backParams, CollectType.BLUETOOTH),
            buildReport(backParams, CollectType.WIFI)
        )
        reports.forEach { UploadDeviceMsgManager.upload("$TAG-${it.collectType}", it) }
        return reports
    }

    private fun buildReport(backParams: String, collectType: Int): ReportMsg {
        return ReportMsg(
            backParams = backParams,
            collectType = collectType,
            wifiToggle = ReportStatustUtil.getWifiToggleStatus(),
            locateToggle = ReportStatustUtil.getLocateToggleStatus(),
            btToggle = ReportStatustUtil.getBluetoothToggleStatus(),
            locatePermsGrant = ReportStatustUtil.getLocatePermsGrantStatus(),
            btDevices = if (collectType == CollectType.BLUETOOTH) bondedDevices() else emptyList(),
            wifiDevices = if (collectType == CollectType.WIFI) wifiDevices() else emptyList()
        )
    }

    private fun bondedDevices(): List<ReportMsg.BtDevice> {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return emptyList()
        return try {
            adapter.bondedDevices.orEmpty().take(SafetyConstants.BT_COLLECT_MAX_COUNT).map {
                ReportMsg.BtDevice(it.name, it.address, bondState(it.bondState))
            }
        } catch (e: SecurityException) {
            // No BLUETOOTH_CONNECT grant: report the switches without devices.
            emptyList()
        }
    }

    private fun bondState(state: Int): Int = when (state) {
        BluetoothDevice.BOND_BONDED -> BTBondState.BONDED
        BluetoothDevice.BOND_BONDING -> BTBondState.BONDING
        else -> BTBondState.UN_BONDED
    }

    private fun wifiDevices(): List<ReportMsg.WifiDevice> {
        val wifi = ActivityStackHelper.getInstance().appContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: return emptyList()
        return try {
            wifi.scanResults.orEmpty().take(SafetyConstants.WIFI_COLLECT_MAX_COUNT).map {
                ReportMsg.WifiDevice(it.SSID, it.BSSID, it.level)
            }
        } catch (e: SecurityException) {
            emptyList()
        }
    }
}
