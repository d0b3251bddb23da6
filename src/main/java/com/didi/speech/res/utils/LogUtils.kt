/*
 * Wraps android.util.Log, putting a settable prefix before every tag and using "SpeechRes" when no
 * tag is given. v, d and i print only while the debug flag is set, while w and e always print.
 * Every method except the three-argument e applies !! to msg, so a null message throws
 * NullPointerException.
 */
package com.didi.speech.res.utils

import android.util.Log

/**
 * 描述: log日志工具类,值需要通过TagPrefix,设置前缀加以区分类型，自定义TAG，打印前缀+TAG
 *      所有方法都不用考虑检测是否打印开关
 *      当Debug开关开启时，才输出 v/d/i 日志，可通过 {@link #setDebug(boolean)} 方法开关
 */
object LogUtils {
    private const val DEFAULT_TAG = "SpeechRes"

    // 总开关，控制 v/d/i 日志的输出
    private var isDebug = false

    //  标签前缀用于区分：标签前缀+TAG
    private var TAG_PREFIX = ""

    /**
     * The prefix is joined with no separator: prefix "App" and tag "Net" give the tag "AppNet".
     */
    fun setTagPrefix(tagPrefix: String) {
        TAG_PREFIX = tagPrefix
    }

    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    //详细
    fun v(tag: String, msg: String?) {
        if (!isDebug) return
        Log.v(TAG_PREFIX + tag, msg!!)
    }

    //打印普通等级日志
    fun d(tag: String, msg: String?) {
        if (!isDebug) return
        Log.d(TAG_PREFIX + tag, msg!!)
    }

    //打印普通等级日志
    fun d(msg: String?) {
        if (!isDebug) return
        Log.d(TAG_PREFIX + DEFAULT_TAG, msg!!)
    }

    fun i(tag: String, msg: String?) {
        if (!isDebug) return
        Log.i(TAG_PREFIX + tag, msg!!)
    }

    //打印警告
    fun w(tag: String, msg: String?) {
        Log.w(TAG_PREFIX + tag, msg!!)
    }

    /**
     * Both aliases delegate to the one-argument d and e, using the default tag.
     */
    fun debug(msg: String?) = d(msg)

    fun error(msg: String?) = e(msg)

    //打印错误
    //非debug也需要打印错误日志
    fun e(msg: String?) {
        Log.e(TAG_PREFIX + DEFAULT_TAG, msg!!)
    }

    //打印错误
    fun e(tag: String, msg: String?) {
        Log.e(TAG_PREFIX + tag, msg!!)
    }

    /**
     * msg is passed as it is here, without !!.
     */
    fun e(tag: String, msg: String?, t: Throwable?) {
        Log.e(TAG_PREFIX + tag, msg, t)
    }
}
