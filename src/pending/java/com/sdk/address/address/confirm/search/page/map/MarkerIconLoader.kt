package com.sdk.address.address.confirm.search.page.map

import android.content.Context

/**
 * marker icon loader
 */
interface MarkerIconLoader {

    /**
     * Builder-style calls return the loader so they can be chained before loadIcon.
     */
    fun with(context: Context?): MarkerIconLoader

    fun loadIcon(url: String, width: Int, height: Int)

    fun defIcon(defIconId: Int): MarkerIconLoader

    fun loadListener(loadListener: OnMarkerIconLoaderListener?): MarkerIconLoader

    /**
     * Releases the loader. It is meant to be called when the marker is no longer needed.
     */
    fun destroy()
}
