/*
 * Converts coordinates from the outer map LatLng type to the common map LatLng type, copying only
 * latitude and longitude, either singly or for a whole list.
 */
package com.didi.sdk.walknavigationline.util

import com.didi.map.outer.model.LatLng

internal class CommonUtil {
    companion object {
        fun convertToCommonLatLng(latLng: LatLng): com.didi.common.map.model.LatLng {
            return com.didi.common.map.model.LatLng(latLng.latitude, latLng.longitude)
        }

        /**
         * Keeps the input order, and an empty list gives an empty result.
         */
        fun convertToCommonLatLngs(latLngs: List<LatLng>): List<com.didi.common.map.model.LatLng> {
            val result: MutableList<com.didi.common.map.model.LatLng> = ArrayList<com.didi.common.map.model.LatLng>()
            for (latLng in latLngs) {
                result.add(convertToCommonLatLng(latLng))
            }
            return result
        }
    }
}
