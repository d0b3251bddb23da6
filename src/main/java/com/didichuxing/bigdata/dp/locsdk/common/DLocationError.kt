package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * 错误的基类
 * @see DLocationExtra
 *
 */
@Keep
sealed class DLocationError(
    /**
     * 错误码，默认为-1
     */
    val errorCode: Int = -1,
    /**
     *  错误描述信息
     */
    val errorMessage: String = "",
    /**
     *  错误发生的时间
     */
    val errorTimeMs: Long = System.currentTimeMillis()
)
