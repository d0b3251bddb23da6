package com.didi.sdk.foundation.hybrid

/**
 * Lazily creates the WebUtils singleton.
 */
internal object WebUtilsCompanionInstanceClosure2 : () -> WebUtils {
    /**
     * Each invocation constructs a new WebUtils; any single-instance guarantee depends on the
     * caller.
     */
    override fun invoke() = WebUtils()
}
