/*
 * Compares JSON strings with Gson, either structurally or after stripping object-valued log_data
 * fields from entries of a top-level quick_links array. Both comparisons return true for the same
 * reference and false when only one side is null. Parse failures are logged and counted as
 * unequal. compareAsync runs the exact comparison on the Default dispatcher.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.Logger2
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 快速JSON字符串对比工具
 * 可忽略quick_links中的log_data字段
 */
object FastJsonComparator {

    private val gson = Gson()

    /**
     * 移除log_data字段
     */
    private fun removeLogData(jsonObj: JsonObject) {
        try {
            // A missing quick_links returns here with nothing removed; a non-array value makes the
            // cast throw, which the catch below logs.
            val quickLinks = jsonObj.getAsJsonArray("quick_links") ?: return
            quickLinks.forEach { item ->
                if (item.isJsonObject) {
                    val linkObj = item.asJsonObject
                    linkObj.get("log_data")?.let {
                        // Only object-valued log_data is removed; a string or number log_data
                        // stays and still affects equality.
                        if (it.isJsonObject) {
                            linkObj.remove("log_data")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.getLogger().error("FastJsonComparator", "json字符串对比失败")
        }
    }

    /**
     * 比较两个JSON字符串是否相等(忽略quick_links中的log_data)
     */
    fun compareJsonIgnoringLogData(json1: String?, json2: String?): Boolean {
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false

        return try {
            val jsonObj1 = gson.fromJson(json1, JsonObject::class.java)
            val jsonObj2 = gson.fromJson(json2, JsonObject::class.java)

            // A null parse result makes the !! throw, which the catch turns into false.
            removeLogData(jsonObj1!!)
            removeLogData(jsonObj2!!)

            jsonObj1 == jsonObj2
        } catch (e: Exception) {
            Logger2.getLogger().error("FastJsonComparator", "json对比失败: ${e.message}")
            false
        }
    }

    /**
     * 比较两个JSON字符串是否相等，字符串不同时按结构对比
     */
    fun compareJsonExact(json1: String?, json2: String?): Boolean {
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false
        // 字符串长度快速判断
        if (json1.length != json2.length) return false
        // 字符串内容完全相等
        if (json1 == json2) return true

        // Reached only for equal-length, textually different strings, e.g. {"a":1,"b":2} and
        // {"b":2,"a":1}, which parse to equal objects and return true.
        return try {
            // 解析为JsonElement，进行结构化对比
            val element1: JsonElement = gson.fromJson(json1, JsonElement::class.java)
            val element2: JsonElement = gson.fromJson(json2, JsonElement::class.java)

            element1 == element2
        } catch (e: Exception) {
            Logger2.getLogger().error("FastJsonComparator","json字符串对比失败")
            false
        }
    }

    /**
     * 异步比较版本
     */
    suspend fun compareAsync(json1: String?, json2: String?): Boolean = withContext(Dispatchers.Default) {
        // Parsing runs off the caller's thread; only the exact comparison has an async form.
        compareJsonExact(json1,json2)
    }
}
