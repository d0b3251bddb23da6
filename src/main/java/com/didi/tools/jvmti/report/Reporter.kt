/*
 * Contract for sending one named event with its attribute map; CoreReporter implements it.
 */
package com.didi.tools.jvmti.report

interface Reporter {
    fun report(key: String, info: Map<String, Any>)
}
