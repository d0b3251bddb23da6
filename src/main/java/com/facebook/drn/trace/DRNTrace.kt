/*
 * Holds one process-wide ITrace that callers fetch with getInstance and can swap with
 * setTraceInstance; until then a stub drops events and answers every toggle query with fixed
 * values, ignoring any default passed in.
 */
package com.facebook.drn.trace

import com.facebook.drn.api.ITrace

object DRNTrace {

  private var sTraceInstance: ITrace = Stub

  fun getInstance(): ITrace {
    return sTraceInstance
  }

  fun setTraceInstance(trace: ITrace) {
    sTraceInstance = trace
  }

  // No-op tracer used until a real one is set
  private object Stub : ITrace {
    override fun trace(eventId: String, attrs: Map<String, Any?>) {

    }

    /**
     * The stub returns the string null, not a null reference.
     */
    override fun hitGroup(toggleKey: String): String {
      return "null"
    }

    override fun getApolloStatus(key: String, defaultExperimentValue: Boolean): Boolean {
      return false
    }

    override fun getApolloExperimentIntValue(toggleKey: String, paramKey: String, defaultExperimentValue: Int): Int {
      return -1
    }

    override fun getApolloExperimentStringValue(toggleKey: String, paramKey: String, defaultExperimentValue: String): String {
      return "null"
    }
  }
}
