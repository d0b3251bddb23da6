/*
 * Each invocation builds a new CAPreferences through createInstance.
 */
package com.didi.casper.core.util

internal object CAPreferencesCompanionInstanceClosure2 : () -> CAPreferences {

    override fun invoke(): CAPreferences {
        return createInstance()
    }

    fun createInstance() = CAPreferences()
}
