/*
 * Two extension functions filter a nullable request map by key, using the privacy strategy from
 * NetRequestManager's init callback for the given url. Each returns the receiver itself when it is
 * null, when no net config or strategy exists, or when the strategy has no config for the url.
 * Otherwise it returns a new map of only the kept entries; one function uses header rules, the
 * other param rules.
 */
package com.didi.sdk.foundation.net.util

import com.didi.sdk.foundation.net.NetRequestManager

/**
 * 移除PrivacyParams
 */
fun MutableMap<String, Any?>?.removePrivacyParams(url: String): Map<String, Any?>? {
    if (this == null) return this
    if (!NetRequestManager.getInstance().hasNetConfig()) return this
    val back = NetRequestManager.getInstance().getNetInitCallBack()
    val strategy = back?.getPrivacyParamStrategy()
    if (strategy == null) return this
    if (!strategy.hasPrivacyHeaderConfig(url)) return this
    // The receiver is never modified; kept entries go to this new LinkedHashMap, which keeps their
    // original order.
    val resultMutableMap = mutableMapOf<String, Any?>()
    for (mutableEntry in this) {
        //返回true为过滤参数，返回false为保留参数
        val needFilterKey = strategy.shouldRemovePrivacyHeader(mutableEntry.key, url)
        if (!needFilterKey) {
            resultMutableMap[mutableEntry.key] = mutableEntry.value
        }
    }
    return resultMutableMap
}

/**
 * 移除SensitiveParams
 */
fun MutableMap<String, Any?>?.removeSensitiveParams(url: String): Map<String, Any?>? {
    if (this == null) return this
    if (!NetRequestManager.getInstance().hasNetConfig()) return this
    val back = NetRequestManager.getInstance().getNetInitCallBack()
    val strategy = back?.getPrivacyParamStrategy()
    if (strategy == null) return this
    // This checks the param config rather than the header config checked above.
    if (!strategy.hasPrivacyParamConfig(url)) return this
    val resultMutableMap = mutableMapOf<String, Any?>()
    for (mutableEntry in this) {
        //返回true为过滤参数，返回false为保留参数
        val needFilterKey = strategy.shouldRemovePrivacyParam(mutableEntry.key, url)
        if (!needFilterKey) {
            resultMutableMap[mutableEntry.key] = mutableEntry.value
        }
    }
    return resultMutableMap
}
