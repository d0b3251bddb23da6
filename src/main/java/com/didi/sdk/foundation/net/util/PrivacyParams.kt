/*
 * Strips privacy-marked headers or request params from a map before the request is sent. Each
 * decision comes from the engine's global enable flag and from the configured business function,
 * which chooses by URL and then by key. Both functions check in the same order: null map, global
 * switch, then whether a business function exists and selects the URL. Failing any check returns
 * the input map unchanged.
 */
package com.didi.sdk.foundation.net.util

import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.core.business.IBusinessFunction

internal fun MutableMap<String, Any?>?.removePrivacyHeader(
    url: String
): Map<String, Any?>? {
    if (this == null) {
        return null
    }
    if (!NetEngine.getInstance().isPrivacyRemoveEnabled) {
        return this
    }
    val businessFunction: IBusinessFunction? = NetEngine.getInstance().netConfig?.businessFunction
    if (businessFunction == null || !businessFunction.shouldRemoveHeaderUrl(url)) {
        return this
    }
    // A new insertion-ordered map is filled, so the caller's map is not modified and kept entries
    // stay in their original order.
    val map: MutableMap<String, Any?> = LinkedHashMap()
    for ((key, value) in entries) {
        if (!businessFunction.shouldRemoveHeader(key, url)) {
            map[key] = value
        }
    }
    return map
}

internal fun MutableMap<String, Any?>?.removePrivacyParam(
    url: String
): Map<String, Any?>? {
    if (this == null) {
        return null
    }
    if (!NetEngine.getInstance().isPrivacyRemoveEnabled) {
        return this
    }
    val businessFunction: IBusinessFunction? = NetEngine.getInstance().netConfig?.businessFunction
    if (businessFunction == null || !businessFunction.shouldRemoveParamUrl(url)) {
        return this
    }
    val map: MutableMap<String, Any?> = LinkedHashMap()
    for ((key, value) in entries) {
        if (!businessFunction.shouldRemoveParam(key, url)) {
            map[key] = value
        }
    }
    return map
}
