/*
 * Acts as a factory for empty sets of MicPermissionCheckCallback that can be changed from several
 * threads at once.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_micPermissionChangedListenersClosure2 : Function0<MutableSet<MicPermissionCheckCallback>> {
    override operator fun invoke(): MutableSet<MicPermissionCheckCallback> {
      // The set is backed by ConcurrentHashMap, so adding a null callback throws
      // NullPointerException.
      return Collections.newSetFromMap<MicPermissionCheckCallback>(ConcurrentHashMap<MicPermissionCheckCallback,
          Boolean>())
    }
  }
