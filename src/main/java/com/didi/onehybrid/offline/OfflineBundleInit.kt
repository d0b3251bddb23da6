/*
 * Starts offline package support: it logs, initializes the shared OfflinePkgMgr instance, and then
 * registers FKInternalModule with FusionEngine under the name "FKInternalModule".
 */
package com.didi.onehybrid.offline

import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.offline.bridgemodule.FKInternalModule
import com.didi.onehybrid.util.Logger2
import com.didichuxing.pkg.download.OfflinePkgMgr
import kotlin.jvm.JvmStatic

object OfflineBundleInit {

    /**
     * Marked static on the JVM so Java callers can call OfflineBundleInit.init() without going
     * through INSTANCE.
     */
    @JvmStatic
    fun init() {
        Logger2.fusionLogger.logInternal("OfflineBundleInit", "OfflinePkgMgr Init ...")
//        离线包
        OfflinePkgMgr.getInstance().init()
//      注册离线包需要实现的方法
        FusionEngine.registerModule(
            "FKInternalModule",
            FKInternalModule::class.java
        )
    }


}
