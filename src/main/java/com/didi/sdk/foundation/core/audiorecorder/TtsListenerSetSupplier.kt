/*
 * Builds a new concurrent set of TtsListener instances on every call, usable wherever a
 * zero-argument function returning the set is needed.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object TtsListenerSetSupplier : () -> MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> {

    override fun invoke(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> = create()

    /**
     * Membership follows the listeners' equals and hashCode, so adding an equal listener twice
     * keeps a single entry.
     */
    fun create() = Collections.newSetFromMap(
        ConcurrentHashMap<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener, Boolean>()
    )
}
