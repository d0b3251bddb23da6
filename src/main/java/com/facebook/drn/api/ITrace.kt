package com.facebook.drn.api

/**
 * Where DRN sends its trace events and reads its Apollo experiments.
 */
interface ITrace {
    fun trace(eventId: String, attrs: Map<String, Any?>)

    /** The experiment group this client hits for the toggle. */
    fun hitGroup(toggleKey: String): String

    fun getApolloStatus(key: String, defaultExperimentValue: Boolean): Boolean

    fun getApolloExperimentIntValue(toggleKey: String, paramKey: String, defaultExperimentValue: Int): Int

    fun getApolloExperimentStringValue(toggleKey: String, paramKey: String, defaultExperimentValue: String): String
}
