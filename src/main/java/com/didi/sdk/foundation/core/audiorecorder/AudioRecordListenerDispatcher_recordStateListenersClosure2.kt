/*
 * Each invoke hands back a new, empty set of AudioRecordStateListener built on a concurrent map.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordStateListenersClosure2 : Function0<MutableSet<AudioRecordStateListener>> {
    override operator fun invoke(): MutableSet<AudioRecordStateListener> {
      // Set membership follows the listener's equals and hashCode, not its identity.
      return Collections.newSetFromMap<AudioRecordStateListener>(ConcurrentHashMap<AudioRecordStateListener,
          Boolean>())
    }
  }
