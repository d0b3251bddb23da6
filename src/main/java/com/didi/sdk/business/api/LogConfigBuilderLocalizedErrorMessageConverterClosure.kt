package com.didi.sdk.business.api

/**
 * error msg: localized message of the throwable, or empty
 */
internal object LogConfigBuilderLocalizedErrorMessageConverterClosure : (Throwable?) -> String {

    /**
     * Null throwable or null localized message both yield an empty string, never null.
     */
    override fun invoke(e: Throwable?): String {
        return e?.localizedMessage.orEmpty()
    }
}
