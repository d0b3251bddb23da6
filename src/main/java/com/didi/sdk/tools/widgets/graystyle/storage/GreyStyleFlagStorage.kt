package com.didi.sdk.tools.widgets.graystyle.storage

/**
 * Keeps the grey style flag between starts, so the style applies before the server answers.
 */
interface GreyStyleFlagStorage {

    fun isGreyStyleEnabled(): Boolean

    fun setGreyStyleEnabled(enabled: Boolean)
}
