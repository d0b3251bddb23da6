/*
 * Factory object that yields a fresh concurrent set of AudioRecordErrorListener on every invoke.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordErrorListenersClosure2 : Function0<MutableSet<AudioRecordErrorListener>> {
    override operator fun invoke(): MutableSet<AudioRecordErrorListener> {
      // Null entries are refused, and equal listeners are stored only once.
      return Collections.newSetFromMap<AudioRecordErrorListener>(ConcurrentHashMap<AudioRecordErrorListener,
          Boolean>())
    }
  }
