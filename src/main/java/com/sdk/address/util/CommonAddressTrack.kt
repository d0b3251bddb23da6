/*
 * Reports address-page analytics events: each companion function sends one fixed event name and a
 * parameter map to OmegaSDK.trackEvent. The string constants supply the business line and function
 * name values for the setting-item event.
 */
package com.sdk.address.util

import com.didichuxing.omega.sdk.init.OmegaSDK

class CommonAddressTrack {
    companion object {
        // 业务线
        val BUSINESS_LINE_WYC = "wyc"
        // 业务线
        val BUSINESS_LINE_KF = "kf"

        // 功能名称 通勤消息
        val FUNCTION_NAME_COMMUTE_MSG = "commute_msg"
        // 功能名称 保存地址
        val FUNCTION_NAME_SAVE_ADDRESS = "save_address"

        // 地址页面曝光
        public fun trackPageSwitch(is_home: String, is_company: String) {
            // Both flags are uploaded as strings, not booleans, so the caller decides the exact
            // values that appear in the event.
            OmegaSDK.trackEvent("kf_address_pg_sw", hashMapOf<String, Any>(
                "is_home" to is_home,
                "is_company" to is_company
            ))
        }

        // 地址页面点击家地址
        public fun trackHomeClick() {
            OmegaSDK.trackEvent("kf_address_home_ck", HashMap<String, Any>())
        }

        // 地址页面点击公司地址
        public fun trackCompanyClick() {
            OmegaSDK.trackEvent("kf_address_company_ck", HashMap<String, Any>())
        }

        /**
         * 地址页面设置项点击
         * 上传字段：
         * - business_line
         * - function_name
         * - result
        */
        public fun trackSettingItemClick(businessLine: String, functionName: String, result: Int) {
            // result goes into the map as an Int next to two strings, which is why the map's value
            // type is Any.
            OmegaSDK.trackEvent("kf_address_setting_item_ck", hashMapOf<String, Any>(
                "business_line" to businessLine,
                "function_name" to functionName,
                "result" to result
            ))
        }
    }
}
