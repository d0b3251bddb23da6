/*
 * Typed, read-only accessors over a cache of server-delivered settings; each override looks up one
 * fixed key in the cache passed to the superclass and converts the raw value. Interval settings
 * are stored in seconds and returned in milliseconds, with a default applied when the key is
 * absent. getConfigValue is the only generic lookup: it tries a top-level string first and then
 * the same key inside the "https_url" object. The class is abstract, so a subclass supplies
 * whatever of AbsBizServerConfig is not implemented here.
 */
package com.didi.sdk.business.config

import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.reflect.TypeToken

abstract class BizServerConfig(cache: BizServerConfigCache) :
    AbsBizServerConfig(cache) {
    /**
     * The list type is built from a TypeToken and the cache result is cast unchecked to
     * MutableList<T>, so a mismatched element type surfaces only where the elements are used.
     */
    override fun <T> getAboutInfo(): MutableList<T>? {
        return cache.getByType(
            "",
            object : TypeToken<MutableList<T>>() {}.type
        ) as MutableList<T>?
    }

    override fun getPayAccountCancellationUrl(): String? {
        return cache.getString("payaccount_cancellation_url")
    }

    override fun getWechatId(): String? {
        return cache.getString("wechat_id")
    }

    override fun getAboutUsContactBrandUrl(): String? {
        return cache.getString("about_us_contact_brand_url")
    }

    override fun getAboutUsPublicSecurityRecordNumber(): String? {
        return cache.getString("about_us_public_security_record_number")
    }

    override fun getAboutUsIcpRecordNumber(): String? {
        return cache.getString("about_us_icp_record_number")
    }

    override fun getAboutUsIcpRecordNumberUrl(): String? {
        return cache.getString("about_us_icp_record_number_url")
    }

    override fun getConfigValue(key: String): String? {

        val stringValue = cache.getString(key)

        // A null or empty top-level value is treated as missing, so an empty string stored under
        // the key still falls through to the "https_url" lookup.
        if (!TextUtil.isEmptyText(stringValue)) {
            return stringValue
        }

        // Fall back to the string entry of the "https_url" object
        val jsonObjHttpUrl = cache.getJsonObject("https_url") ?: return null
        // Only a JSON string entry is returned; a number, boolean, nested object or array under
        // the key yields null rather than a converted value.
        return jsonObjHttpUrl[key]?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
            ?.takeIf { it.isString }
            ?.asString
    }

    override fun getVirtualBizType(): Int {
        return cache.getInt("virtual_biz_type")
    }

    override fun getChangePhoneAlertContent(): String? {
        return cache.getString("change_phone_alert_content")
    }

    override fun getCardGradientStarColor(): String? {
        return cache.getString("card_gradient_star_color")
    }

    override fun getCardGradientEndColor(): String? {
        return cache.getString("card_gradient_end_color")
    }

    override fun getPesonalDataRuleUrl(): String? {
        return cache.getString("personal_data_rule_url")
    }

    override fun isListenCheckEnabled(): Boolean {
        // The default equals NEW_STATE_DETECT, so a missing key means enabled; any other stored
        // value, such as 0, disables the check.
        return NEW_STATE_DETECT == cache.getInt("listen_check_v2", NEW_STATE_DETECT)
    }

    override fun isHiddenChangePasswordEntrance(): Boolean {
        // Only a stored value equal to HIDDEN_CHANGE_PASSWORD_ENTRANCE (1) hides the entrance;
        // every other value keeps it visible.
        return cache.getInt("hidden_changepassword_entrance") == HIDDEN_CHANGE_PASSWORD_ENTRANCE
    }

    override fun getServiceLink(): String? {
        return cache.getString("service_link")
    }

    override fun getThermodynamicChartPollingInterval(): Long {
        // The Int is widened to Long before multiplying, so a value of 5 seconds becomes 5000 ms
        // without Int overflow.
        return cache.getInt("thermodynamic_chart_polling").toLong() * 1000
    }

    override fun getServiceNumber(): String? {
        return cache.getString("service_number")
    }

    override fun getVoiceEvidenceConf(): String? {
        return cache.getString("voice_evidence_conf")
    }

    override fun getPersonalDataUrl(): String? {
        return cache.getString("personal_data_url")
    }

    override fun getEmergencyContactSettingUrl(): String? {
        return cache.getString("emergency_contact_setting_url")
    }

    override fun getPersonalShareUrl(): String? {
        return cache.getString("personal_share_url")
    }


    override fun getCheckOrderStatusInterval(): Long {
        // With the key absent the 60-second default gives 60000 ms.
        return cache.getLong("polling_check_order_status", DEFAULT_CHECK_ORDER_STATUS_TIME) * 1000L
    }

    override fun getPersonalMsgUrl(): String? {
        return cache.getString("person_msg_url")
    }

    override fun getPollingCheckConfigInterval(): Long {
        // With the key absent the 1800-second default gives 1,800,000 ms.
        return cache.getLong("polling_check_config", REFRESH_INTERVAL) * 1000 // ms
    }

    override fun getAccountCancellationUrl(): String? {
        return cache.getString("account_cancellation_url")
    }

    override fun getDriverInfoUrl(): String? {
        return cache.getString("driver_info_url")
    }

    override fun getLocUploadInterval(): Long {
        // The cache is not consulted here; the result is always 3 s, that is 3000 ms.
        return DEFAULT_LOC_UPLOAD_INTERVAL * 1000
    }

    companion object {
        private const val NEW_STATE_DETECT = 1
        private const val DEFAULT_LOC_UPLOAD_INTERVAL = 3L
        private const val DEFAULT_CHECK_ORDER_STATUS_TIME: Long = 60
        private const val REFRESH_INTERVAL = 1800L // 30 minutes
        private const val HIDDEN_CHANGE_PASSWORD_ENTRANCE = 1
    }
}
