/*
 * Parses or formats nullable strings, giving null instead of throwing on failure.
 */
package com.didi.sdk.tools.utils.ktx

import java.util.Locale

/**
 * 安全的将字符串转为Int， 失败时返回null
 */
fun String?.toSafeInt(): Int? {
    return runCatching { this?.toInt() }.getOrNull()
}

/**
 * 安全的格式化字符串， 失败时返回null
 */
fun String?.safeFormat(vararg params: Any?): String? = runCatching {
    // A null receiver is formatted as an empty template.
    String.format(Locale.getDefault(), this ?: "", *params)
}.getOrNull()
