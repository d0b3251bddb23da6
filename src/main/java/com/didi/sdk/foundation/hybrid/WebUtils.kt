/*
 * Rewrites web page URLs and bridge parameter maps by remote configuration, and reports page
 * preload and load events. A lazily created singleton registers a config listener when it is
 * built, and each update runs loadHybridConfig, which sets the allow flags and stores the raw
 * per-URL config and the bridge lists. processUrl finds the config entry that best fits the URL,
 * parses its remove and add lists into shared fields, then rewriteUrl drops the listed query
 * parameters and appends lat or lng from CityManager. processParams blanks the listed keys in a
 * map and writes lat and lng. Until loadHybridConfig has run, both flags are false and both
 * methods return their input unchanged.
 */
package com.didi.sdk.foundation.hybrid

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.URLUtil
import cn.Reporter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.CityManager
import com.didi.sdk.foundation.hybrid.model.HybridModel
import com.didi.sdk.foundation.hybrid.model.WebParamHandled
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import kotlin.LazyThreadSafetyMode

/**
 * 网页的参数管理
 */
class WebUtils private constructor() {

    /**
     * Since the instance is created once, this listener is registered once. Each config update
     * replaces the flags and configs.
     */
    init {
        //配置更新时重新加载
        HybridSpiDepsApi.registerConfigListener("hhdriver_h5_params_config") {
            loadHybridConfig()
        }
    }

    //网页配置项处理
    companion object UrlConfigHelper {
        /**
         * These type codes go to Reporter.report: 1 for a preload and 0 for a finished load.
         */
        private const val H5_PRE_LOAD = 1
        private const val H5_HAS_LOAD = 0
        private const val DRIVER_H5_PARAMS_REPORT_KEY_CONFIG = "config"

        @JvmStatic
        val instance: WebUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WebUtils() }

        /**
         * 上报h5预加载埋点
         * @param url h5 url
         */
        @JvmStatic
        fun reportPreLoad(url: String?) {
            reportCommonParams(url, H5_PRE_LOAD)
        }

        /**
         * 上报h5加载完成埋点
         * @param url h5 url
         */
        @JvmStatic
        fun reportHasLoad(url: String?) {
            reportCommonParams(url, H5_HAS_LOAD)
        }

        @JvmStatic
        private fun reportCommonParams(url: String?, type: Int) {
            // Reporting needs the toggle to allow it and an http or https URL. Anything else is
            // silently skipped.
            val toggle = Apollo.getToggle("hhdriver_h5_common_params_report")
            if (toggle?.allow() == true && URLUtil.isNetworkUrl(url)) {
                val parseUrl = Uri.parse(url)
                val host = parseUrl.host
                val path = parseUrl.path
                val params = HybridModel.paramsOf(url)
                Reporter.report(type, host, path, params)
            }
        }

        /**
         * 重写URL，过滤掉配置项中的参数 + 添加配置项中指定的参数
         * @param removeConfig 需要过滤掉的参数
         * @param addConfig 需要添加的参数
         * @param url 目标要处理的url
         * @return 返回处理后的url
         */
        private fun rewriteUrl(removeConfig: List<String>?, addConfig: List<String>?, url: String?): String? {
            // If parsing throws, the URL is returned as given.
            val host: Uri = runCatching { Uri.parse(url) }.getOrNull() ?: return url
            val removeList = ArrayList<String>()
            if (removeConfig != null) {
                removeList.addAll(removeConfig)
            }
            val addList = ArrayList<String>()
            if (addConfig != null) {
                addList.addAll(addConfig)
            }

            val paramsBuilder: Uri.Builder = host.buildUpon()

            //先做过滤，然后再做添加
            if (removeList.isNotEmpty()) {
                // Names are read from the original Uri, so clearing the builder's query does not
                // lose them. getQueryParameter gives only the first value, so repeated names
                // collapse. For example, ?a=1&b=2&a=3 with remove [b] becomes ?a=1.
                val paramNames: Set<String> = host.queryParameterNames
                paramsBuilder.clearQuery()
                for (name in paramNames) {
                    if (!removeList.contains(name)) {
                        //过滤掉不要的参数
                        paramsBuilder.appendQueryParameter(name, host.getQueryParameter(name))
                    }
                }
            }
            //默认添加的参数,是统一的，比如lat,lng；url中已有的不再添加
            for (key in addList.distinct()) {
                // The check uses the original query, not the filtered one. A key that was present
                // and then removed is therefore not added back.
                val isContainsKey: Boolean = host.queryParameterNames.any { it == key }
                if (!isContainsKey) {
                    var value: Double? = null
                    // Only "lat" and "lng" produce a value. Other keys in the add list are
                    // ignored.
                    when (key) {
                        "lat" -> {
                            value = CityManager.getInstance().getLat()
                        }
                        "lng" -> {
                            value = CityManager.getInstance().getLng()
                        }
                    }
                    if (value != null) {
                        paramsBuilder.appendQueryParameter(key, value.toString())
                    }

                }
            }
            return paramsBuilder.build().toString()
        }

        /**
         * uris非空时，或者不是小米android9 的系统时返回true
         *
         * @param uris 待检查的uris资源
         */
        @JvmStatic
        fun shouldSkip(uris: Array<Uri>?): Boolean {
            // This returns false only when uris is null or empty on a Xiaomi device running API
            // 28.
            return uris?.isNotEmpty() == true || !isXiaomiSdk28()
        }

        /**
         * 是否为小米android9 的系统
         */
        private fun isXiaomiSdk28(): Boolean {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.P && "Xiaomi" == Build.BRAND
        }
    }

    private var webConfig: String? = null //从apollo来处理
    private var webAddConfig: List<String>? = null //从apollo来处理
    private var webRemoveConfig: List<String>? = null //从apollo来处理
    private var LocationConfig: List<String>? = listOf("lat", "lng") //地址配置
    private var bridgeAddConfig: List<String>? = null
    private var bridgeRemoveConfig: List<String>? = null
    private var isAllow = false //增加一个控制开关
    private var isBridgeAllow = false

    //找到url对应的配置项
    private fun findMatchedConfig(url: String?): String {
        var webConfig: JSONObject? = null
        var init: MutableMap<String, Any?>? = null
        try {
            init = JSON.parseObject(this.webConfig)
        } catch (e: Exception) {
        }
        if (null != init) {
            val uri = Uri.parse(url)
            val possibleUrls = urlCandidates(uri)
            var key = ""
            for (possibleUrl in possibleUrls) {
                for (or in init.keys) {
                    if ((possibleUrl == or)) key = or
                }
                if (!TextUtils.isEmpty(key)) break
            }
            if (init[key] is JSONObject) {
                webConfig = init[key] as JSONObject?
            }
        }

        // A null JSONObject becomes the text "null", which is not empty, so loadUrlConfig still
        // parses it.
        return webConfig.toString()
    }

    /**
     * 根据原始url可能存在的前缀，
     * @param uri 网络请求uri
     * @return 返回可能的前缀列表
     */
    private fun urlCandidates(uri: Uri): ArrayList<String?> {

        val s = uri.authority + uri.path
        return arrayListOf(
                s,//级别1
                uri.authority, //级别2
                "*" // 级别3
        )
    }

    private fun loadUrlConfig(url: String?) {
        val config = findMatchedConfig(url)
        if (!TextUtils.isEmpty(config)) {
            // Gson maps the text "null" to null, which clears both lists. The lists therefore
            // always describe the URL that was last processed.
            val parse: WebParamHandled? = Gson().fromJson(config, WebParamHandled::class.java)
            webRemoveConfig = parse?.removeConfig
            webAddConfig = parse?.addConfig
        }
    }

    private fun loadHybridConfig() {

        // isAllow is true only when the config is valid and has an experiment. A missing "config"
        // value becomes "{}".
        HybridSpiDepsApi.getConfig("hhdriver_h5_params_config")
                .takeIf { it.isValid }
                ?.experiment()
                .also { isAllow = it != null }
                ?.apply { webConfig = getString(DRIVER_H5_PARAMS_REPORT_KEY_CONFIG, "{}") ?: "" }

        // When disabled, the bridge lists keep their old values, but isBridgeAllow being false
        // stops processParams from using them.
        HybridSpiDepsApi.getConfig("hhdriver_h5_bridge_params").takeIf { it.isValid }
                ?.experiment()
                .also { isBridgeAllow = it != null }
                .takeIf { it != null }
                ?.let {
                    loadBridgeConfig(it.getString(DRIVER_H5_PARAMS_REPORT_KEY_CONFIG, "{}") ?: "")
                }
    }


    /**
     * Non-network URLs are returned untouched. Network URLs reload the per-URL lists on every call
     * before the rewrite.
     */
    fun processUrl(url: String?): String? {
        var processStr = url
        if (isAllow && URLUtil.isNetworkUrl(url)) {
            loadUrlConfig(url)
            processStr = rewriteUrl(webRemoveConfig, webAddConfig, url)
        }
        return processStr
    }

    /**
     * An empty string leaves the previous bridge lists in place.
     */
    private fun loadBridgeConfig(bridgeConfig: String?) {
        if (!TextUtils.isEmpty(bridgeConfig)) {
            val parse: WebParamHandled? = Gson().fromJson(bridgeConfig, WebParamHandled::class.java)
            bridgeRemoveConfig = parse?.removeConfig
            bridgeAddConfig = parse?.addConfig
        }
    }

    /**
     * The map is changed in place and returned. Listed keys are kept but blanked: Int, Float and
     * Double become the Int 0, String becomes "", and anything else becomes null. For example,
     * {uid:5, name:"x"} with remove [uid, name] becomes {uid:0, name:""}.
     */
    fun processParams(params: HashMap<String, Any?>): HashMap<String, Any?> {
        //下列字段的值替换为统一的默认值
        if (isBridgeAllow) {
            //1.过滤掉不要的
            bridgeRemoveConfig?.forEach { key ->
                if (params.containsKey(key)) {
                    params[key] = when (params[key]) {
                        //替换为空不删除！
                        is Int -> 0
                        is String -> ""
                        is Float -> 0
                        is Double -> 0
                        else -> null
                    }
                }
            }

            //2.默认添加的参数,是统一的，比如lat,lng
            bridgeAddConfig?.forEach() { key ->
                var value: Double? = null
                // Unlike rewriteUrl, this overwrites any existing lat or lng, and stores the value
                // as a string.
                when (key) {
                    "lat" -> {
                        value = CityManager.getInstance().getLat()
                    }
                    "lng" -> {
                        value = CityManager.getInstance().getLng()
                    }
                }
                if (value != null) {
                    params[key] = value.toString()
                }
            }
        }
        return params
    }
}
