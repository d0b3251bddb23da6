/*
 * Supplies a fresh, empty concurrent set of upload listeners on each call; the backing
 * ConcurrentHashMap lets several threads register, remove and iterate listeners at once.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object UploadListenerSetSupplier : () -> MutableSet<AudioRecordUploadListener> {
    override fun invoke(): MutableSet<AudioRecordUploadListener> = create()

    fun create() = Collections.newSetFromMap(ConcurrentHashMap<AudioRecordUploadListener, Boolean>())
}
