/*
 * Wraps one private SharedPreferences file behind a lazily built singleton with typed getters and
 * setters. init must run first: it opens the file and caches one editor that all put, remove and
 * clear calls reuse, each committing asynchronously with apply. Before init, writes do nothing and
 * reads return the given default, except containsKey, which throws.
 */
package com.didi.tools.performance.hook.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import kotlin.LazyThreadSafetyMode

class SpUtils private constructor() {

    private val SHARED_PREFERENCE_NAME = "performance_tihook"
    /**
     * Shared by all writers; getEditor hands out this same instance, so edits staged through it
     * are committed by the next apply here.
     */
    private var editor: SharedPreferences.Editor? = null;
    private var pref: SharedPreferences? = null

    fun init(context: Context) {
        pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
        editor = pref?.edit()
    }

    // 以下提供两种方式进行保存数据如: 保存字符串(String) 和 保存基本单一数据

    // 保存字符串数据，空值时移除该键
    fun putString(key: String?, value: String?) {
        // TextUtils.isEmpty treats null and "" alike, so putString(k, "") deletes k rather than
        // storing an empty string.
        if (!TextUtils.isEmpty(value)) editor?.putString(key, value)?.apply()
        else editor?.remove(key)?.apply()
    }

    fun getEditor(): SharedPreferences.Editor? {
        return editor
    }

    // 保存基本单一数据
    fun putBoolean(key: String?, value: Boolean) {
        editor?.putBoolean(key, value)?.apply()
    }

    fun clear() {
        editor?.clear()?.apply()
    }

    fun containsKey(key: String?): Boolean {
        // Unlike the other reads this uses !!, so calling it before init throws
        // NullPointerException.
        return pref!!.contains(key)
    }

    fun getString(key: String?, defValue: String?): String? {
        return pref?.getString(key, defValue) ?: defValue
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return pref?.getBoolean(key, defValue) ?: defValue
    }

    fun putInt(key: String?, value: Int) {
        editor?.putInt(key, value)?.apply()
    }

    fun getInt(key: String?, defValue: Int): Int {
        return pref?.getInt(key, defValue) ?: defValue
    }

    fun putLong(key: String?, value: Long) {
        editor?.putLong(key, value)?.apply()
    }

    fun getLong(key: String?, defValue: Long): Long {
        return pref?.getLong(key, defValue) ?: defValue
    }

    companion object {
        // 是否允许进行数据的检查
        const val IS_ALLOW_CHECK = "is_allow_check"

        // 是否进行了数据的上报
        const val IS_REPORTED = "is_reported"

        // 是否启动成功
        const val IS_START_SUCCESS = "is_start_success"

        // 是否上报了启动检查失败
        const val IS_CHECK_START_ERROR = "is_check_start_error"

        // io线程是否开启监控
        const val IO_THREAD_ENABLE = "io_thread_enable"

        // 是否进行了初始化数据的上报
        const val IS_INIT_REPORTED = "is_init_reported"

        // 是否初始化成功
        const val IS_INIT_SUCCESS = "is_init_success"

        /**
         * SYNCHRONIZED builds the instance once even under concurrent first access; init is still
         * a separate call.
         */
        val instance: SpUtils by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            SpUtils()
        }
    }
}
