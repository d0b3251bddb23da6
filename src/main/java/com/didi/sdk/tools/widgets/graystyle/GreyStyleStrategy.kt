package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

/**
 * Strategy for applying grey mode to the whole application.
 */
interface GreyStyleStrategy {
    /**
     * 启用软件灰色模式
     *
     * @param app       Application
     */
    fun apply(app: Application)
}
