/*
 * Builds trackers tagged with the Offline channel and a fixed version, and reports start and end
 * events for engine work that has no package type. Every map carries o_xenv from
 * PkgDownload.getProvider(), so that provider must be reachable before any call here.
 */
package com.didichuxing.pkg.download.report

import android.text.TextUtils
import com.didi.crossplatform.track.PTracker
import com.didi.crossplatform.track.model.EngineItem.CommonIndicator
import com.didi.crossplatform.track.model.TrackInfo
import com.didichuxing.pkg.download.core.PkgDownload

object TrackReporter {

    internal fun track(moduleName: String? = null, moduleVersion:String? = null, resource:String? = null): PTracker? {
        val info = TrackInfo()
        info.channel = "Offline"
        info.version = "1.9.4"

        // Null or empty arguments leave the matching TrackInfo field unset. For example, track()
        // with no arguments yields a tracker with only channel and version.
        if (!TextUtils.isEmpty(moduleName)) {
            info.moduleName = moduleName
        }

        if (!TextUtils.isEmpty(moduleVersion)) {
            info.moduleVersion = moduleVersion
        }

        if (!TextUtils.isEmpty(resource)) {
            info.resource = resource
        }
        return PTracker(info)
    }
    internal fun getExtraMap(pkgType: String?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        if (!TextUtils.isEmpty(pkgType)) {
            // TextUtils.isEmpty returns true for null, so pkgType cannot be null here.
            map["o_pkgtype"] = pkgType!!
        }
        map["o_xenv"] = PkgDownload.getProvider().getXenv()
        return map
    }
    /**
     * Unlike getExtraMap, this adds no o_pkgtype key, only o_xenv.
     */
    internal fun trackNoPkgCommonEngineStart(track: PTracker, indicator: CommonIndicator) {
        val map = HashMap<String, Any>()
        map["o_xenv"] = PkgDownload.getProvider().getXenv()
        track.trackCommonEngineStart(indicator, map)
    }

    /**
     * With the default arguments, a success end event reports an empty message and code 0.
     */
    internal fun trackNoPkgCommonEngineEnd(
        track: PTracker, indicator: CommonIndicator, success: Boolean, errorMsg: String = "",
        errorCode: Int = 0
    ) {
        val map = HashMap<String, Any>()
        map["o_xenv"] = PkgDownload.getProvider().getXenv()
        track.trackCommonEngineEnd(indicator, success, errorMsg, errorCode, map);
    }
}
