/*
 * Maps a query parameter name to a pair of that name and its value from the held Uri, with null
 * when the parameter is absent.
 */
package com.didi.casper.core.base.util

import android.net.Uri

/**
 * 查询参数到键值对的转换
 */
internal class QueryParamMapper(
    private val parse: Uri
) : (String) -> Pair<String, String?> {
    override fun invoke(it: String): Pair<String, String?> {
        return it to parse.getQueryParameter(it)
    }
}
