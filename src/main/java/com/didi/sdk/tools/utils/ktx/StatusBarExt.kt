package com.didi.sdk.tools.utils.ktx

import com.didi.sdk.tools.utils.ScreenUtil

/**
 * 状态栏高度 (px)
 */
fun getStatusBarHeight(): Int = ScreenUtil.getStatusBarHeight()
