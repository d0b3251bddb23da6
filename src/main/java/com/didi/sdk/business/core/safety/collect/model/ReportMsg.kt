package com.didi.sdk.business.core.safety.collect.model

import com.didi.sdk.business.core.safety.collect.model.type.BTBondState
import com.didi.sdk.business.core.safety.collect.model.type.CollectType
import com.didi.sdk.business.core.safety.collect.model.type.GrantStatus
import com.didi.sdk.business.core.safety.collect.model.type.ToggleStatus
import com.didi.sdk.business.core.safety.collect.model.type.UserType
import com.google.gson.annotations.SerializedName

/**
 * One device report: the switches and permissions that matter for safety, and the Bluetooth and
 * Wi-Fi devices seen, sent Base64-encoded by UploadDeviceMsgManager.
 */
data class ReportMsg(
    @SerializedName("back_params")
    val backParams: String,
    @UserType
    @SerializedName("user_type")
    val userType: Int = UserType.DRIVER,
    @CollectType
    @SerializedName("collect_type")
    val collectType: Int,
    @ToggleStatus
    @SerializedName("wifi_toggle")
    val wifiToggle: Int,
    @ToggleStatus
    @SerializedName("locate_toggle")
    val locateToggle: Int,
    @ToggleStatus
    @SerializedName("bt_toggle")
    val btToggle: Int,
    @GrantStatus
    @SerializedName("locate_perms_grant")
    val locatePermsGrant: Int,
    @SerializedName("bt_devices")
    val btDevices: List<BtDevice> = emptyList(),
    @SerializedName("wifi_devices")
    val wifiDevices: List<WifiDevice> = emptyList(),
    @SerializedName("collect_time")
    val collectTime: Long = System.currentTimeMillis()
) {
    data class BtDevice(
        @SerializedName("name") val name: String?,
        @SerializedName("mac") val mac: String?,
        @BTBondState
        @SerializedName("bond_state") val bondState: Int
    )

    data class WifiDevice(
        @SerializedName("ssid") val ssid: String?,
        @SerializedName("bssid") val bssid: String?,
        @SerializedName("level") val level: Int
    )
}
