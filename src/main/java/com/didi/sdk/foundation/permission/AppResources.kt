/*
 * Supplies the application context's Resources, looked up again from the activity stack helper on
 * every call.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.ActivityStackHelper

internal object AppResources : () -> Resources {
    override fun invoke(): Resources {
        return ActivityStackHelper.getInstance().appContext.resources
    }
}
