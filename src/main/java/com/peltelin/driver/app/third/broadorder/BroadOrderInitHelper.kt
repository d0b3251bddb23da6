/*
 * Registers the broad-order service's business configuration, built with only the given
 * Application.
 */
package com.peltelin.driver.app.third.broadorder

import android.app.Application
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig
import com.didi.sdk.business.core.broadorder.api.BroadOrderService

/**
 * Desc: 播单业务初始化
 */
object BroadOrderInitHelper {
    private const val TAG = "DialogInitHelper"

    /**
     * JvmStatic lets Java callers invoke init on the class directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun init(app: Application) {
        BroadOrderService.getInstance().setConfig(BroadOrderBusinessConfig.Builder()
                .app(app)
                .build())
    }
}
