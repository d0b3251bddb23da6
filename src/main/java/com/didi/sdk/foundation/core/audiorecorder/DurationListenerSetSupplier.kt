/*
 * Supplies a new, empty concurrent set of duration listeners on each call, backed by a
 * ConcurrentHashMap and reachable as a function value or through create.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object DurationListenerSetSupplier : () -> MutableSet<AudioRecordDurationListener> {

    override fun invoke() = create()

    fun create() = Collections.newSetFromMap(ConcurrentHashMap<AudioRecordDurationListener, Boolean>())
}
