package com.didi.sdk.foundation.net.core.initconfig

/**
 * Settings of the new request client: which URLs it takes, the user it sends as, and its primary
 * and secondary server lists.
 */
interface INetNewRequestConfig {
    fun getId(): Int

    fun acceptUrl(url: String): Boolean

    fun getUid(): String

    fun getUrl(): String

    fun isEnabled(): Boolean

    fun getPrimaryList(): List<String>?

    fun getSecondaryList(): List<String>?
}
