/*
 * Caches a parser-error switch that is kept in a named storage. Property initializers run before
 * the init block, so the cached value comes from storage as it was when the object loaded. The
 * remote toggle listener only writes the toggle's current state to storage.
 */
package com.didi.sdk.foundation.net.util

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ServiceManager

object ParserErrorControlApollo {

    private const val PARSER_ERROR_CONTROL = "PARSER_ERROR_CONTROL"

    private val mParserErrorStorage = ServiceManager.getInstance().getStorage("parser_error_control");

    // Read once when the object is loaded; toggle updates only take effect on the next load.
    private val mParserErrorControl = mParserErrorStorage.getBoolean(PARSER_ERROR_CONTROL, false);

    fun getParserErrorControlControl(): Boolean {
        return mParserErrorControl;
    }

    init {
        Apollo.getInstance().getToggle("hhdriver_parser_error_control"
        ) { toggle ->
            val isOpen = toggle != null && toggle.isAllowed
            if (isOpen) {
                mParserErrorStorage.putBoolean(PARSER_ERROR_CONTROL, true)
            } else {
                mParserErrorStorage.putBoolean(PARSER_ERROR_CONTROL, false)
            }
        }
    }
}
