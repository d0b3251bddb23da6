/*
 * Exposes static entry points that hand text-to-speech playback, cancellation and the driver API
 * URL lookup to the TTService and RequestEnvService singletons. Both services are fetched lazily
 * on first use through private property getters and then reused. playTtsFromTrip and
 * playTtsFromDmc pass identical arguments to the same playTts call, so they differ only by entry
 * point.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.TTService
import com.didi.sdk.business.api.TTServiceProvider

/**
 * 对外提供api的模块依赖
 */

class SpiDepsApi {
    companion object {

        /**
         * Kotlin lazy uses synchronized initialization by default, so each getInstance call here
         * runs at most once, even under concurrent first access.
         */
        private val ttsServiceDelegate = lazy { TTService.getInstance() }
        private val reqEnvLazy = lazy { RequestEnvService.getInstance() }

        /**
         * Tts 报送 来自 trip
         */
        @JvmStatic
        fun playTtsFromTrip(
            voiceData: ByteArray, @TTServiceProvider.Priority priority: Int,
            listener: TTServiceProvider.Listener,
            msgId: String, extInfo: String?
        ): Int {
            val ttsService = ttsService
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }

        /**
         * Tts 报送 来自 dmc
         */
        @JvmStatic
        fun playTtsFromDmc(
            voiceData: ByteArray, @TTServiceProvider.Priority priority: Int,
            listener: TTServiceProvider.Listener,
            msgId: String, extInfo: String?
        ): Int {
            val ttsService = ttsService
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }

        /**
         * cancel Tts
         */
        @JvmStatic
        fun cancelTtsTask(taskId: Int) {
            // This calls getInstance directly instead of using the lazy ttsService property.
            TTService.getInstance().cancelTts(taskId)
        }

        @JvmStatic
        fun getApiV1DriverUrl(): String? {
            // The lazy holds only the service, so apiV1DriverUrl is read again on every call and
            // may be null.
            val reqEnv = reqEnv
            return reqEnv.apiV1DriverUrl
        }

        private val reqEnv: RequestEnvService
            get() = reqEnvLazy.value

        private val ttsService: TTService
            get() = ttsServiceDelegate.value
    }
}
