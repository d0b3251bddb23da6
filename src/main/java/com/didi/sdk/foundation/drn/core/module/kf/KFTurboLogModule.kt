/*
 * Exposes a native log call to JavaScript through the generated turbo spec, writing a tagged info
 * line through Logger2 when created and on each logInfo call.
 */
package com.didi.sdk.foundation.drn.core.module.kf

import com.didi.drn.codegen.kfdrnturbosspec.NativeTurboOneLogSpec
import com.didi.sdk.business.api.Logger2
import com.facebook.react.bridge.ReactApplicationContext

class KFTurboLogModule(reactContext: ReactApplicationContext?) : NativeTurboOneLogSpec(reactContext) {

    init {
        Logger2.getInstance().info("KFTurboLogModule init")
    }

    override fun logInfo(s: String) {
        Logger2.getInstance().info("KFTurboLogModule logInfo $s")
    }
}
