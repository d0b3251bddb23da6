/*
 * Decides whether a message-center voice broadcast should be suppressed. It checks three
 * conditions in order and returns true at the first that holds.
 */
package com.peltelin.driver.message

import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.serving.ServingHelper
import com.didi.sdk.business.core.carstatus.api.CarStatusManager
import com.didi.sdk.business.core.msg.api.MsgTTSInterceptorServiceProvider
import com.didi.sdk.tools.utils.ActivityChecker

/**
 * 消息中心语音播报拦截器
 *
 */
class TTSInterceptor : MsgTTSInterceptorServiceProvider.IMsgCenterTTSInterceptor() {
    override fun isIntercepted(isEmergencyType: Boolean): Boolean {
        // This check ignores isEmergencyType, so a true result here blocks even emergency
        // messages.
        val interceptedHomePageTTS =
            ActivityChecker.isCurrentActivity(ActivityStackHelper.getInstance().getAppContext())
        if (interceptedHomePageTTS) {
            return true
        }
        // While serving, only non-emergency messages are blocked, and emergencies fall through to
        // the last check.
        val interceptedServingOrdTTS: Boolean =
            ServingHelper.getInstance().isServing() && !isEmergencyType
        if (interceptedServingOrdTTS) {
            return true
        }
        // For example, an emergency message while serving, with the car busy and the app in the
        // background, still returns true here.
        val interceptedDriverIdleTTS: Boolean =
            (!CarStatusManager.getInstance().isIdle()
                    && !ActivityChecker
                .isForeground(ActivityStackHelper.getInstance().getAppContext()))
        return interceptedDriverIdleTTS
    }
}
