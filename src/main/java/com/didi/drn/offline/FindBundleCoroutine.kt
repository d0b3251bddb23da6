/*
 * Carries the state shared by every manifest lookup for one config: collected index and path
 * pairs, a one-shot callback flag, the listener and the first module name.
 */
package com.didi.drn.offline

import com.didi.drn.core.DRNInstanceConfig
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FindBundleCoroutine(
    val originConfig: DRNInstanceConfig,
    val urls: ArrayList<Pair<Int, String>>,
    val isCallback: AtomicBoolean,
    val listener: DRNOfflineBundleProcessor.FindBundleListener,
    val firstModuleName: Ref.ObjectRef<String>,
) {
    /**
     * Starts one IO coroutine per original URL and returns without waiting for any of them.
     */
    fun run(scope: CoroutineScope) {
        originConfig.urls.forEach { url ->
            scope.launch(Dispatchers.IO) {
                FetchManifestCoroutine(url, this@FindBundleCoroutine).run()
            }
        }
    }
}
