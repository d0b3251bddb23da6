/*
 * Callback interface that receives a marker icon bitmap when loading ends.
 */
package com.sdk.address.address.confirm.search.page.map

import android.graphics.Bitmap

interface OnMarkerIconLoaderListener {
    /**
     * The bitmap is nullable, so implementations must handle a null value.
     */
    fun onLoadFinish(resource: Bitmap?)
}
