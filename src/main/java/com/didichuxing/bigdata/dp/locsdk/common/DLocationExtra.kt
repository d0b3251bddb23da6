package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * 坐标额外信息扩展
 *
 */
@Keep
interface DLocationExtra
