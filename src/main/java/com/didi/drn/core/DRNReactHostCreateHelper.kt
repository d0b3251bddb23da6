package com.didi.drn.core

import android.content.Context
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.util.DRNLog
import com.facebook.react.ReactHost
import com.facebook.react.runtime.DRNReactHostDelegate

/**
 * Makes React hosts for DRN pages: the page's bundle urls with DRN's own native modules and the
 * app's (from every DrnPackageProvider).
 */
internal class DRNReactHostCreateHelper {

    fun createReactHost(context: Context, info: DRNInstanceInfo): ReactHost? {
        val urls = info.config.urls
        if (urls.isEmpty()) {
            DRNLog.e("DRN page without bundle url: ${info.config}")
            return null
        }
        info.state = DRNInstanceState.CREATE
        info.engineListener?.onEngineState(DRNInstanceState.CREATE)
        return DRNReactHostDelegate(context, urls, DRNPackages.all())
    }

    /** Starts loading the instance of a host that already holds its base bundle. */
    fun prepareReactInstance(info: DRNInstanceInfo) {
        info.performanceListener?.onPerformanceItem("prepareInstance", android.os.SystemClock.uptimeMillis())
    }
}
