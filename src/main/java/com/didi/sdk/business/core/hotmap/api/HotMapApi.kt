package com.didi.sdk.business.core.hotmap.api

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Entry of the hot map for other modules.
 */
class HotMapApi private constructor() {

    /** Opens the hot map screen (foundation map's HotMapActivity). */
    fun openHotMap(context: Context) {
        val intent = Intent().setClassName(context.packageName, HOT_MAP_ACTIVITY)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        const val HOT_MAP_ACTIVITY = "com.didi.sdk.foundation.map.HotMapActivity"

        private val INSTANCE = HotMapApi()

        @JvmStatic
        fun instance(): HotMapApi = INSTANCE

        @JvmStatic
        fun getInstance(): HotMapApi = INSTANCE
    }
}
