/*
 * Starts BusinessSdk with the Application context, and once the SDK reports ready, copies the
 * online state from OnlineStateBusinessServiceProvider into CarStatusApi.
 */
package com.peltelin.driver.app.third.permission

import android.app.Application
import com.didi.sdk.business.api.BusinessSdk
import com.didi.sdk.business.api.SdkConfig
import com.didi.sdk.business.core.carstatus.api.CarStatusApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

object PermissionInitHelper {

    @JvmStatic
    fun init(app: Application){
        BusinessSdk.getInstance().init(
            SdkConfig.Builder()
                .context(app)
                .type(2)
                .listener(object : SdkConfig.Listener{
                    // Because the copy happens inside onReady, the state is set only after the SDK
                    // signals readiness, not during init.
                    override fun onReady() {
                        CarStatusApi.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.getOnlineState())
                    }
                })
                .build())
    }

}
