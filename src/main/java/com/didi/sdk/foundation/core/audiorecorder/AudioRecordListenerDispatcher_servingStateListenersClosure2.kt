/*
 * Yields an empty set of travel-serving-state listeners on each invocation. The singleton keeps no
 * state, so callers own and fill each returned set themselves.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_servingStateListenersClosure2 : Function0<MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener>> {
    override operator fun invoke(): MutableSet<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener> {
      // Because the set wraps ConcurrentHashMap, add and remove calls from different threads need
      // no outside lock, and null listeners raise NullPointerException.
      return Collections.newSetFromMap<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener>(ConcurrentHashMap<AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener,
          Boolean>())
    }
  }
