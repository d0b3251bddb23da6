/*
 * Creates a new, empty set of TtsListener whenever it is invoked, and can be used wherever a () ->
 * MutableSet supplier is expected.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_ttsListenersClosure2 : Function0<MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener>> {
    override operator fun invoke(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener> {
      // The concurrent backing keeps iteration from throwing while listeners are being added or
      // removed.
      return Collections.newSetFromMap<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener>(ConcurrentHashMap<AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener,
          Boolean>())
    }
  }
