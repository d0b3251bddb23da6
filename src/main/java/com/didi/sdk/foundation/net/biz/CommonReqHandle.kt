/*
 * Builds the parameter and header maps for a request. Caller input is merged with values from the
 * init callback held by NetRequestManager. Depending on PrivacyParamsApollo switches, sensitive or
 * privacy entries are then stripped from the merged result. In both builders later additions
 * overwrite earlier keys, so callback values replace caller or common values with the same key.
 */
package com.didi.sdk.foundation.net.biz

import android.text.TextUtils
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.util.PrivacyParamsApollo
import com.didi.sdk.foundation.net.util.removePrivacyParams
import com.didi.sdk.foundation.net.util.removeSensitiveParams
import com.didi.sdk.tools.utils.TextUtil

/**
 * 这是基础网络模块请求预处理框架
 */
class CommonReqHandle {

    companion object {
        /**
         * 获取请求参数
         */
        @JvmStatic
        fun buildParams(param: NetParam, url: String): Map<String, Any?>? {
            // Keeps insertion order: caller params first, then callback params. A callback key
            // that repeats a caller key replaces the value but keeps the caller's position.
            val resultMap = LinkedHashMap<String, Any?>()
            // 外部传入的参数
            val reqParams = param.params
            if (reqParams?.isNotEmpty() == true) {
                resultMap += param.params
            }
            // 由初始化回调补充的请求参数
            if (param.isSecure) {
                val back = NetRequestManager.instance.initCallback
                val customReqParams = back?.getRequestParams(param, url)
                if (customReqParams?.isNotEmpty() == true) {
                    resultMap += customReqParams
                }
            }
            // Removal runs on the merged map, so it can drop entries that came from either source.
            return if (PrivacyParamsApollo.allowOldPrivacyParamRemove()) {
                resultMap.removeSensitiveParams(url)
            } else {
                resultMap
            }
        }

        /**
         * 获取公共请求头
         */
        @JvmStatic
        fun buildHeaders(url: String): Map<String, Any?>? {
            // Common headers go in first, so any callback header with the same key overrides them.
            val resultMap = buildCommonHeaders()
            val back = NetRequestManager.instance.initCallback
            val customHeaders = back?.getCommonParams(url)
            if (customHeaders?.isNotEmpty() == true) {
                resultMap += customHeaders
            }
            return if (PrivacyParamsApollo.allowOldPrivacyHeaderRemove()) {
                resultMap.removePrivacyParams(url)
            } else {
                resultMap
            }
        }

        /**
         * 获取公共请求头，构建idc和Minsys等参数
         */
        @JvmStatic
        private fun buildCommonHeaders(): MutableMap<String, Any?> {
            val resMap = mutableMapOf<String, Any?>()
            // Minsys and Cityid are added only when IDC is enabled, while didi-header-omgid is
            // attempted either way.
            if (NetRequestManager.instance.isIdcEnabled()) {
                val minSysId = NetRequestManager.instance.kvStorage.getMinsysId()
                minSysId?.run {
                    // Skips an empty id so no blank Minsys header is sent.
                    if (!TextUtils.isEmpty(minSysId)) {
                        resMap["Minsys"] = minSysId
                    }
                }
                val idcServer = NetRequestManager.instance.initCallback
                    ?.idcConfig
                    ?.getLocCityId()
                if (!TextUtil.isEmpty(idcServer)) {
                    resMap.put("Cityid", idcServer)
                }
            }
            val idcName = NetRequestManager.instance.initCallback
                ?.idcConfig
                ?.getOmegaTraceId()

            if (!TextUtil.isEmpty(idcName)) {
                resMap["didi-header-omgid"] = idcName
            }

            return resMap

        }
    }

}
