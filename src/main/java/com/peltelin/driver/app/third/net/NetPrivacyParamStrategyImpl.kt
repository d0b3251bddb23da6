/*
 * Decides, per request URL, which header and parameter names to strip and which values to add,
 * using a JSON config delivered through an Apollo toggle. The toggle listener parses that config
 * into a map keyed by URL pattern. Each query method turns the URL into candidate keys and picks
 * the config object for the most specific matching key. It then re-parses that object with Gson
 * into PrivacyParamHandled and reads its remove or add lists; getResolvedParams turns add lists
 * into values. Until the listener has delivered an allowed toggle, no URL matches and nothing is
 * removed or added.
 */
package com.peltelin.driver.app.third.net

import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.DeviceInfoProvider
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy
import com.didichuxing.apollo.sdk.ApolloToggle
import com.google.gson.Gson

/**
 * 根据Apollo配置，决定请求header/参数中需要移除或添加的字段
 */
class NetPrivacyParamStrategyImpl() : INetPrivacyParamStrategy {

    /**
     * Top-level config keyed by URL pattern (host plus path, path, host or "*"), with JSON objects
     * expected as values. The toggle callback writes it and every query method reads it.
     */
    private var mConfigParams: Map<String, Any>? = null

    companion object {
        const val DRIVER_REQUEST_PARAMS_CONTROL = "hhdriver_request_params_control"
        const val DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG = "config"

        //匹配任意地址
        const val AUTHORITY_PATH_MATCH_ALL = "*"
    }

    /**
     * This listener is the only writer of mConfigParams, so the config exists only after Apollo
     * has invoked it.
     */
    init {
        Apollo.getInstance().registerToggleListener(DRIVER_REQUEST_PARAMS_CONTROL) {
            updateConfigParams(it)
        }
    }

    /**
     * 更新配置
     * @param toggle 灰度开关
     */
    private fun updateConfigParams(toggle: ApolloToggle?) {
        // A null or disallowed toggle leaves the previous map in place rather than clearing it.
        if (toggle != null && toggle.isAllow()) {
            val config = toggle.getExperiment()
            val configParams =
                config?.getParam(DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG, "{}") ?: ""
            try {
                // A parse error is swallowed, so malformed config keeps the last good map. A
                // missing "config" param falls back to "{}", giving an empty map that matches no
                // URL.
                mConfigParams = JSON.parseObject(configParams) as Map<String, Any>?
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 判断Url url中是否包含配置字段
     * @param url 请求url
     */
    override fun hasPrivacyHeaderConfig(url: String): Boolean {
        // Finds the first config key equal to any of the URL's candidates. The result says only
        // whether such a key exists, not what lists its entry holds.
        val hasPrivacy = mConfigParams?.keys?.firstOrNull {
            val uri = Uri.parse(url)
            matchesUri(it, uri)
        }
        return !TextUtils.isEmpty(hasPrivacy)
    }

    /**
     * 判断Url url中是否包含配置字段
     * @param url 请求url
     */
    override fun hasPrivacyParamConfig(url: String): Boolean {
        // Same check as hasPrivacyHeaderConfig, so both methods always give the same answer for a
        // given URL.
        val hasPrivacy = mConfigParams?.keys?.firstOrNull {
            val uri = Uri.parse(url)
            matchesUri(it, uri)
        }
        return !TextUtils.isEmpty(hasPrivacy)
    }

    /**
     * 判断参数是否在应该移除的字段列表里
     * @param headerKey header中字段key
     * @param url 接口url
     * @return key值存在列表中返回true，不存在返回false
     */
    override fun shouldRemovePrivacyHeader(headerKey: String, url: String): Boolean {
        var shouldRemove: String? = null
        val configParams = getParamConfig(url)
        if (!TextUtils.isEmpty(configParams)) {
            val itemData = Gson().fromJson(configParams, PrivacyParamHandled::class.java)
            // Exact, case-sensitive comparison; any equal entry in the remove headerKeys makes the
            // result true.
            itemData?.getRemoveConfig()?.getHeaderKeys()?.forEach { item ->
                if (item == headerKey) {
                    shouldRemove = item
                    return@forEach
                }
            }
        }
        return !TextUtils.isEmpty(shouldRemove)
    }

    /**
     * 判断参数是否在应该移除的字段列表里
     * @param paramKey 关键参数key
     * @param url 接口url
     * @return key值存在列表中返回true，不存在返回false
     */
    override fun shouldRemovePrivacyParam(paramKey: String, url: String): Boolean {
        var shouldRemove: String? = null
        val configParams = getParamConfig(url)
        if (!TextUtils.isEmpty(configParams)) {
            val itemData = Gson().fromJson(configParams, PrivacyParamHandled::class.java)
            // Same as shouldRemovePrivacyHeader, but checked against the remove paramKeys list.
            itemData?.getRemoveConfig()?.getParamKeys()?.forEach { item ->
                if (item == paramKey) {
                    shouldRemove = item
                    return@forEach
                }
            }
        }
        return !TextUtils.isEmpty(shouldRemove)
    }

    /**
     * 获取需要添加到header的信息
     * @return 需要添加到header的Map
     */
    override fun getAddHeaderParam(url: String): MutableMap<String, Any?> {
        // Only the add list's headerKeys are used here. getResolvedParams turns the names into
        // values, and no matching config yields an empty map.
        var addParam: List<String>? = null
        val configParams = getParamConfig(url)
        if (!TextUtils.isEmpty(configParams)) {
            val itemData = Gson().fromJson(configParams, PrivacyParamHandled::class.java)
            val data = itemData?.getAddConfig()
            addParam = data?.getHeaderKeys()
        }
        return getResolvedParams(addParam)
    }

    /**
     * 获取需要添加到参数的信息
     * @return 需要添加到Param的Map
     */
    override fun getAddPrivacyParam(url: String): MutableMap<String, Any?> {
        var addParam: List<String>? = null
        val configParams = getParamConfig(url)
        if (!TextUtils.isEmpty(configParams)) {
            val itemData = Gson().fromJson(configParams, PrivacyParamHandled::class.java)
            val data = itemData?.getAddConfig()
            addParam = data?.getParamKeys()
        }
        return getResolvedParams(addParam)
    }

    /**
     * 获取Apollo配置的json字符串
     * @param url 接口url
     * @return json字符串
     */
    private fun getParamConfig(url: String): String {
        var itemObj: JSONObject? = null
        mConfigParams?.let { configParams ->
            val uri = Uri.parse(url)
            val matchUris = getMatchUri(uri)
            var key = ""
            for (matchUri in matchUris) {
                configParams.keys.forEach {
                    if (matchUri == it) {
                        key = it
                    }
                }
                if (key.isNotEmpty()) {
                    break
                }
            }
            // If nothing matched, key stays empty and the lookup gives null. A value that is not a
            // JSON object also gives null through the safe cast.
            itemObj = configParams[key] as? JSONObject
        }
        // With no match this is the text "null", which passes the callers' isEmpty check. Gson
        // then parses it to null, and the callers' ?. chains end with nothing to remove or add.
        return itemObj.toString()
    }

    /**
     * 从url获取用于匹配配置的候选项
     * @param uri 全路径地址
     * @return 如www.host.example/non/abc，则返回www.host.example/non/abc, /non/abc, www.host.example, *
     */
    private fun getMatchUri(uri: Uri): ArrayList<String?> {
        // The insertion order is the match priority used by getParamConfig; matchesUri ignores
        // order.
        val matchUris = ArrayList<String?>()
        val mainUrl = uri.authority + uri.path
        matchUris.add(mainUrl)
        matchUris.add(uri.path)
        matchUris.add(uri.authority)
        matchUris.add(AUTHORITY_PATH_MATCH_ALL)
        return matchUris
    }

    /** Whether a config key names this URL: one of its candidates (see getMatchUri) exactly. */
    private fun matchesUri(key: String, uri: Uri): Boolean {
        return getMatchUri(uri).contains(key)
    }

    /**
     * Turns configured names into current values. A name outside the four known ones resolves to
     * null and is dropped, so ["lat","foo"] gives a map holding only lat.
     */
    private fun getResolvedParams(params: List<String>?): MutableMap<String, Any?> {
        val needParams: MutableMap<String, Any?> = HashMap()
        if (!params.isNullOrEmpty()) {
            params.forEach {
                val resolvedValue = when (it) {
                    /**纬度*/
                    "lat" -> {
                        ConfigCenter.getInstance().getLat()
                    }
                    "lng" -> {
                        ConfigCenter.getInstance().getLng()
                    }
                    /**imei号*/
                    "imei" -> {
                        // A missing IMEI is sent as an empty string rather than dropped.
                        DeviceInfoProvider.getInstance().getImei() ?: ""
                    }
                    /**城市id*/
                    "city_id" -> {
                        ConfigCenter.getInstance().getCityId()
                    }
                    else -> null
                }
                if (resolvedValue != null) {
                    needParams[it] = resolvedValue
                }
            }
        }
        return needParams
    }
}
