package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ActivityStackHelper

/**
 * 权限模块取文案：按资源 id 取应用的字符串
 */
fun getString(resId: Int): String = ActivityStackHelper.getInstance().appContext.getString(resId)

fun getResString(resId: Int): String = getString(resId)
