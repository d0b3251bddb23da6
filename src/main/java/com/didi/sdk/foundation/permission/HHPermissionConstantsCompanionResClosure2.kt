/*
 * A no-argument function object that returns the application context's Resources, looked up
 * through ActivityProvider's shared instance on every call.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.ActivityProvider

internal class HHPermissionConstantsCompanionResClosure2 : () -> Resources {
  override fun invoke(): Resources = 
      ActivityProvider.getInstance().appContext.resources
  
  companion object {
    /**
     * Shared instance; the Resources are fetched again on each invoke rather than stored.
     */
    val INSTANCE: HHPermissionConstantsCompanionResClosure2 = HHPermissionConstantsCompanionResClosure2()
  }
}
