/*
 * A no-argument function object that reads the app name from AppInfoProvider's shared instance
 * each time it is invoked.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppInfoProvider

internal class HHPermissionConstantsCompanionAppNameClosure2 : () -> String {
  override fun invoke(): String = 
      AppInfoProvider.getInstance().getAppName()
  
  companion object {
    // Single shared instance; the class holds no state.
    val INSTANCE: HHPermissionConstantsCompanionAppNameClosure2 = HHPermissionConstantsCompanionAppNameClosure2()
  }
}
