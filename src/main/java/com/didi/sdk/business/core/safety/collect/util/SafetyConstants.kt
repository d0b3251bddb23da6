/*
 * Upper limits of 20 each on collected Wi-Fi and Bluetooth device counts.
 */
package com.didi.sdk.business.core.safety.collect.util

object SafetyConstants {
    /**
     * WIFI设备数量上限
     */
    const val WIFI_COLLECT_MAX_COUNT = 20

    /**
     * 蓝牙设备数量上限
     */
    const val BT_COLLECT_MAX_COUNT = 20

}
