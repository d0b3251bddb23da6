/*
 * Reads device state for safety reports, each as a small Int code: 0 off, 1 on, and 2 for unknown
 * where a method allows it.
 */
package com.didi.sdk.business.core.safety.collect.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager

import androidx.core.content.ContextCompat

import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.tools.utils.ktx.getAppContext
import com.peltelin.driver.util.SystemUtils

object ReportStatustUtil {


    /**
     * 获取wifi开关状态
     * @return 0=关闭 1=打开 2=未知
     */
    fun getWifiToggleStatus(): Int {
        (SystemUtils.getSystemService(getAppContext().applicationContext, Context.WIFI_SERVICE) as? WifiManager)?.let {
            // If the service lookup or cast yields null, let is skipped and the Elvis branch
            // returns 2.
            return if (it.isWifiEnabled) 1 else 0
        } ?: return 2
    }

    /**
     * 获取定位开关状态
     * @return 0=关闭 1=打开
     */
    fun getLocateToggleStatus(): Int {
        // Any switch state other than 0 counts as on, so unexpected values report 1.
        return if (ConfigCenter.getInstance().getLocationSwitchState() == 0) 0 else 1
    }

    /**
     * 获取蓝牙开关状态
     * @return 0=关闭 1=打开 2=未知
     */
    fun getBluetoothToggleStatus(): Int {
        // A device with no Bluetooth adapter gets null here and reports 2.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return 2
        return if (adapter.isEnabled) 1 else 0
    }

    /**
     * 获取定位权限授权状态
     * @return 0=关闭 1=打开
     */
    fun getLocatePermsGrantStatus(): Int {
        // Bitwise and of two 0/1 values gives 1 only if both fine and coarse location are granted;
        // coarse granted but fine denied gives 0 and 1 = 0.
        return (if (ContextCompat.checkSelfPermission(
                getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) 0 else 1) and
                (if (ContextCompat.checkSelfPermission(
                        getAppContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) 0 else 1)
    }

    /**
     * 获取蓝牙绑定状态
     * @return 0=解绑或未知 1=已绑定
     */
    fun getBluetoothBondState(bondStateSystem: String? = null): Int {
        // Only the exact string "bonded" yields 1; null (the default), "unbonded" and any other
        // text yield 0.
        return when (bondStateSystem) {
            "bonded" -> 1
            "unbonded" -> 0
            else -> 0
        }
    }

}
