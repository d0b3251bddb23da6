/*
 * Supplies new, empty sets of AudioRecordDurationListener, one per call, with no state shared
 * between calls.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordDurationListenersClosure2 : Function0<MutableSet<AudioRecordDurationListener>> {
    override operator fun invoke(): MutableSet<AudioRecordDurationListener> {
      // The concurrent backing allows registration from one thread while another thread iterates.
      return Collections.newSetFromMap<AudioRecordDurationListener>(ConcurrentHashMap<AudioRecordDurationListener,
          Boolean>())
    }
  }
