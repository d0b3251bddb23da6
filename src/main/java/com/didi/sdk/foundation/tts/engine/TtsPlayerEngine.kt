package com.didi.sdk.foundation.tts.engine

import com.didi.sdk.business.api.TtsApi
import com.didi.sdk.foundation.tts.SpiDepsApi
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's speech engine behind [TtsApi] (ServiceHub finds it through META-INF/services): each text
 * is a new [TtsPlayer] task; stop cancels the one speaking.
 */
class TtsPlayerEngine : TtsApi.Engine, TtsPlayer.Listener {

    private val taskIds = AtomicInteger()
    private val player by lazy { TtsPlayer.apply { init(SpiDepsApi.getAppContext()) } }

    override fun speak(text: String, priority: Int): Int {
        val id = taskIds.incrementAndGet()
        return if (player.play(text, id, this)) id else -1
    }

    override fun stop() {
        player.cancel(-1)
    }

    override fun onTTSPlayerError(id: Int) = SpiDepsApi.logWarning("tts task $id failed")

    override fun onSegmentError(id: Int) = SpiDepsApi.logWarning("tts task $id failed")

    override fun onNewSegmentComplete(id: Int) {}
}
