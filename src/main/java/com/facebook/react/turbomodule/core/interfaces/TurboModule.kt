package com.facebook.react.turbomodule.core.interfaces

/** Base interface for TurboModule implementations. */
interface TurboModule {
  /** Initializes the module. */
  fun initialize()

  /** Indicates that ReactContext is undergoing a reset. */
  fun invalidate()
}
