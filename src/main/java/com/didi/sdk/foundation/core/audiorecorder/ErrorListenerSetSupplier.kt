/*
 * Supplies a fresh concurrent set of error listeners per call; its iteration is weakly consistent,
 * so adding or removing listeners mid-loop never throws ConcurrentModificationException.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object ErrorListenerSetSupplier : () -> MutableSet<AudioRecordErrorListener> {

    override operator fun invoke(): MutableSet<AudioRecordErrorListener> = create()

    fun create() = Collections.newSetFromMap(ConcurrentHashMap<AudioRecordErrorListener, Boolean>())
}
