/*
 * Builds a fresh, empty set of AudioRecordUploadListener on each call, as a zero-argument function
 * object.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_audioUploadListenersClosure2 : Function0<MutableSet<AudioRecordUploadListener>> {
    override operator fun invoke(): MutableSet<AudioRecordUploadListener> {
      // The ConcurrentHashMap backing lets threads add, remove and iterate at the same time, and
      // it rejects null listeners.
      return Collections.newSetFromMap<AudioRecordUploadListener>(ConcurrentHashMap<AudioRecordUploadListener,
          Boolean>())
    }
  }
