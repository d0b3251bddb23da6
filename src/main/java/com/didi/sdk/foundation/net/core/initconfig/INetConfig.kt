package com.didi.sdk.foundation.net.core.initconfig

import com.didi.sdk.foundation.net.core.business.IBusinessFunction

/** Configuration of the network layer given by the app at init. */
interface INetConfig {
    /** The business rules, or null for none. */
    val businessFunction: IBusinessFunction?

    /** Whether privacy headers/parameters are removed by the business rules. */
    fun isPrivacyRemoveEnabled(): Boolean = businessFunction != null
}
