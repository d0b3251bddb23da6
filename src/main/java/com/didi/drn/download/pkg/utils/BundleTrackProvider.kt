/*
 * Builds the objects used for bundle tracking: getTrackConfig makes a fresh PTracker over a fixed
 * DRN/RN TrackModel, and changeEngineModel packs one timed result into an EngineItem to pass to
 * it.
 */
package com.didi.drn.download.pkg.utils

import com.didi.crossplatform.track.PTracker
import com.didi.crossplatform.track.model.EngineItem
import com.didi.crossplatform.track.model.TrackModel

object BundleTrackProvider {

    /**
     * Callers that pass nothing get "undefined" for page, module and version, and each call
     * returns a new tracker.
     */
    fun getTrackConfig(
        pageUrl: String = "undefined",
        moduleName: String ="undefined",
        moduleVersion: String ="undefined"
    ): PTracker {
        val m = TrackModel()
        m.source = "DRN-day-day-up"
        m.productType = "DRN"
        m.subType = ""
        m.platform = "RN"
        m.extra = ""
        m.pageUrl = pageUrl
        m.moduleName = moduleName
        m.moduleVersion = moduleVersion
        return PTracker(m)
    }

    fun changeEngineModel(
        category: String,
        name: String,
        success: Boolean,
        status: String,
        duration: Long
    ): EngineItem {
        val item: EngineItem = EngineItem()
        item.category = category
        item.name = name
        item.success = success
        item.status = status
        item.duration = duration
        return item
    }
}
