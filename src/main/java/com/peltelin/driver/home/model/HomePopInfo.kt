package com.peltelin.driver.home.model

import com.google.gson.annotations.SerializedName

/**
 * The home page's pop-up entries.
 */
class HomePopInfo {

    /** The hot-map entrance of the location header: its tip (HTML) and how long it stays. */
    class HotMapInfo {
        @JvmField
        @SerializedName("tip")
        var tip: String? = null

        /** Milliseconds until the entrance is asked for again. */
        @JvmField
        @SerializedName("timeout")
        var timeoutMillis: Long = 0
    }
}
