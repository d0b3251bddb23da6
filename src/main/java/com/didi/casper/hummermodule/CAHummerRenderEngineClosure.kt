/*
 * Suspending closure that initializes the Hummer SDK using the application context from
 * CasperContextUtil and a config built on each call.
 */
package com.didi.casper.hummermodule

import com.didi.casper.core.base.util.CasperContextUtil
import com.didi.hummer.HummerConfig
import com.didi.hummer.HummerSdk
import com.didi.hummer.trace.HummerTraceTracker
import kotlinx.coroutines.CoroutineScope

internal class CAHummerRenderEngineClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each call sets a trace tracker tagged "Casper" and the fixed namespace
        // "CasperNamespace".
        HummerSdk.init(
            CasperContextUtil.getAppContext(),
            HummerConfig.Builder()
                .setTrackerAdapter(HummerTraceTracker("Casper", "1.0.0"))
                .setNamespace("CasperNamespace")
                .build(),
        )
    }
}
