/*
 * Decides whether the device qualifies: its SDK level must fall inside an inclusive range, the
 * required ABI must be among the supported ones, the config switch must be on, and the model must
 * not be in the disabled list. Supported ABIs come from the modern list, falling back to the
 * legacy primary and secondary fields when that list is empty or unavailable.
 */
package com.didi.tools.jvmti.utils

import android.content.Context
import android.text.TextUtils
import com.didi.tools.jvmti.config.JvmtiConfig
import com.didichuxing.security.safecollector.DeviceInfo

/**
 * @desc : ABI、Android版本和设备相关的检查
 *
 */
fun getSupportedAbis(): Array<String> {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        val abis = android.os.Build.SUPPORTED_ABIS
        if (abis.isNotEmpty()) {
            return abis
        }
    }
    //noinspection deprecation
    return if (!TextUtils.isEmpty(android.os.Build.CPU_ABI2)) {
        arrayOf(android.os.Build.CPU_ABI, android.os.Build.CPU_ABI2)
    } else arrayOf(android.os.Build.CPU_ABI)
}

/**
 * 检查版本和ABI
 */
fun versionCheck(minSdk: Int, maxSdk: Int, requireAbi: String): Boolean {
    val sdkVersion = android.os.Build.VERSION.SDK_INT
    //版本在指定范围
    val verCondition = minSdk <= sdkVersion && maxSdk >= sdkVersion
    val supportedAbis = getSupportedAbis()
    //单或双abi
    val abiCondition = supportedAbis.contains(requireAbi)

    return verCondition && abiCondition
}

fun permissionCheck(minSdk: Int, maxSdk: Int, requireAbi: String, context: Context): Boolean {
    // 版本与ABI检查 + 开关开启 + 机型不在禁用列表

    val verCheck = versionCheck(minSdk, maxSdk, requireAbi)
    if (!verCheck) {
        return false
    }
    val enableModel = JvmtiConfig.isEnabled()
    if (!enableModel) {
        return false
    }
    val modelEnable = JvmtiConfig.disableModel.contains(DeviceInfo.getModel(context))
    return verCheck && enableModel && !modelEnable
}
