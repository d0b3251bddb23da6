/*
 * Provides helpers that check DRN render config and pull apart URLs. urlSplit cuts a URL into base
 * and query at '?', and urlQuerySplit turns that query into a key/value map. paramCheck relies on
 * checkNotEmpty, which logs and throws, while checkParam only logs.
 */
package com.didi.drn.util

import android.net.Uri
import android.text.TextUtils
import com.didi.drn.core.DRNInstanceConfig
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * lazyMessage runs only when the check fails, and the failure is just logged. Execution continues.
 */
fun checkParam(value: Boolean, lazyMessage: () -> Any) {
    if (!value) {
        val message = lazyMessage()
        DRNLog.e(message.toString())
    }
}

/**
 * Logs and then throws IllegalStateException with the same text. The message lambda is evaluated
 * once.
 */
fun checkNotEmpty(value: String, lazyMessage: () -> Any) {
    if (value.isEmpty()) {
        val message = lazyMessage()
        DRNLog.e(message.toString())
        throw IllegalStateException(message.toString())
    }
}

fun checkNotEmpty(value: List<*>, lazyMessage: () -> Any) {
    if (value.isEmpty()) {
        val message = lazyMessage()
        DRNLog.e(message.toString())
        throw IllegalStateException(message.toString())
    }
}

fun isAssetsPath(path: String): Boolean {
    return path.startsWith("assets://")
}

fun isDrnSchemePath(url: String): Boolean {
    if (TextUtils.isEmpty(url)) {
        return false
    }
    try {
        val uri = Uri.parse(url)
        return Const.SCHEME_DRN == uri.scheme
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

fun isHttpPath(url: String): Boolean {
    if (TextUtils.isEmpty(url)) {
        return false
    }
    try {
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        return if ("http" == scheme || "https" == scheme) {
            true
        } else false
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Returns the input unchanged when it is empty or decoding fails, as with a malformed escape like
 * "%zz". A "+" decodes to a space.
 */
fun urlDecode(url: String): String {
    if (TextUtils.isEmpty(url)) {
        return url
    }
    var uRLDecoder: String? = null
    try {
        uRLDecoder = URLDecoder.decode(url, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        return url
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        return url
    }

    return uRLDecoder ?: ""
}

fun urlQuerySplit(strUrlParam: String): Map<String, String> {
    val mapRequest = HashMap<String, String>()
    if (TextUtils.isEmpty(strUrlParam)) {
        return mapRequest
    }
    // dropLastWhile removes trailing empty pieces, so "a=1&" yields ["a=1"]. An inner "&&" leaves
    // an empty piece that adds nothing.
    val arrSplit = strUrlParam.split("&".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()

    for (strSplit in arrSplit) {
        // "k=v=w" splits into three parts and keeps only v. "k=" becomes ["k"] and maps k to "".
        val arrSplitEqual = strSplit.split("=".toRegex()).dropLastWhile(String::isEmpty)
            .toTypedArray()

        //解析出键值
        if (arrSplitEqual.size > 1) {
            // A repeated key overwrites the earlier one, so "a=1&a=2" gives a=2.
            mapRequest.put(arrSplitEqual[0], arrSplitEqual[1])
        } else {
            if (arrSplitEqual.isNotEmpty() && !TextUtils.isEmpty(arrSplitEqual[0])) {
                mapRequest.put(arrSplitEqual[0], "")
            }
        }

    }
    return mapRequest
}

fun urlSplit(strUrl: String): Pair<String, String> {
    var url = strUrl.trim()
    var baseUrl = strUrl
    var param = ""
    val tokens = url.split("[?]".toRegex()).dropLastWhile(String::isEmpty)
    if (url.length > 1 && tokens.size > 1) {
        baseUrl = tokens[0]
        param = tokens[1]
    }
    return baseUrl to param
}

/**
 * Checks urls before moduleName and throws on the first one that is empty. Otherwise it returns
 * true, never false.
 */
fun paramCheck(config: DRNInstanceConfig): Boolean {
    checkNotEmpty(config.urls) {
        "DRN render must set url,please check！！！"
    }
    checkNotEmpty(config.moduleName) {
        "DRN render must set moduleName,please check！！！"
    }
    return true
}
