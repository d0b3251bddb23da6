/*
 * Supplies a new concurrent set of recorder state listeners on each call, which several threads
 * can change and iterate at once.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object StateListenerSetSupplier : () -> MutableSet<AudioRecordStateListener> {
    override fun invoke() = create()

    fun create() = Collections.newSetFromMap(ConcurrentHashMap<AudioRecordStateListener, Boolean>())
}
