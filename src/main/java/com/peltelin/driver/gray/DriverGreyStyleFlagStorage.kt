package com.peltelin.driver.gray

import android.content.Context
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage

/**
 * Keeps the server's grey style flag in the app's preferences, so the next start greys the
 * listed pages before the server answers.
 */
class DriverGreyStyleFlagStorage(context: Context) : GreyStyleFlagStorage {

    private val sp = context.getSharedPreferences("grey_style", Context.MODE_PRIVATE)

    override fun isGreyStyleEnabled(): Boolean = sp.getBoolean(KEY_ENABLED, false)

    override fun setGreyStyleEnabled(enabled: Boolean) {
        sp.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    companion object {
        private const val KEY_ENABLED = "grey_style_enabled"
    }
}
