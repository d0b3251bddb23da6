/*
 * Resolves a string resource ID through the app context; any ID of zero or below gives an empty
 * string.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ActivityStackHelper

internal fun Int.getAsString(): String {
    return if (this <= 0) "" else ActivityStackHelper.getInstance().appContext.getString(this)
}
