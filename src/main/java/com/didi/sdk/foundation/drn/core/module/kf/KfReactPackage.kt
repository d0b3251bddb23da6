package com.didi.sdk.foundation.drn.core.module.kf

import com.didi.drn.codegen.kfdrnturbosspec.NativeTurboOmegaSpec
import com.didi.drn.codegen.kfdrnturbosspec.NativeTurboOneLogSpec
import com.didi.drn.codegen.kfdrnturbosspec.NativeTurboPermissionSpec
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/**
 * Turbo package of the KF modules (Omega tracking, log, permissions), made lazily by name.
 */
class KfReactPackage : TurboReactPackage() {

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        when (name) {
            NativeTurboOmegaSpec.NAME -> KFTurboOmegaModule(reactContext)
            NativeTurboOneLogSpec.NAME -> KFTurboLogModule(reactContext)
            NativeTurboPermissionSpec.NAME -> KFTurboPermissionModule(reactContext)
            else -> null
        }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
        listOf(NativeTurboOmegaSpec.NAME, NativeTurboOneLogSpec.NAME, NativeTurboPermissionSpec.NAME)
            .associateWith { ReactModuleInfo(it, it, false, false, true, false, true) }
    }
}
