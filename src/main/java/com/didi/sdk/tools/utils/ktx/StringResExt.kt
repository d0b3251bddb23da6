package com.didi.sdk.tools.utils.ktx

import com.didi.sdk.business.api.ActivityStackHelper

/** The string resource this id names, read from the application's resources. */
fun Int.getString(): String = ActivityStackHelper.getInstance().appContext.getString(this)
