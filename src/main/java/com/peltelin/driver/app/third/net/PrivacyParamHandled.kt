package com.peltelin.driver.app.third.net

/**
 * One entry of the Apollo privacy config ("hhdriver_request_params_control"): the header and
 * parameter keys to remove from, and to add to, the requests whose URL the entry matches.
 */
class PrivacyParamHandled {
    private var removeConfig: KeyConfig? = null
    private var addConfig: KeyConfig? = null

    fun getRemoveConfig(): KeyConfig? = removeConfig

    fun getAddConfig(): KeyConfig? = addConfig

    class KeyConfig {
        private var headerKeys: List<String>? = null
        private var paramKeys: List<String>? = null

        fun getHeaderKeys(): List<String>? = headerKeys

        fun getParamKeys(): List<String>? = paramKeys
    }
}
