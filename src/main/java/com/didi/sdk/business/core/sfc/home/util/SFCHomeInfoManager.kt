package com.didi.sdk.business.core.sfc.home.util

import com.sdk.poibase.model.RpcPoi

/**
 * What the hitch home knows of the driver's travel: the place the driver stands at and the
 * texts of the travel tip the order lists show above their cards ("from {A}" + "to B"), and who
 * wants to hear when the place changes.
 */
class SFCHomeInfoManager private constructor() {

    interface OnHomeTravelInfoChangedListener {
        fun onCurrentAddressChanged(address: RpcPoi?)
    }

    /** The place the driver stands at; setting it tells the listeners. */
    var currentAddress: RpcPoi? = null
        set(value) {
            field = value
            ArrayList(listeners).forEach { it.onCurrentAddressChanged(value) }
        }

    /** Whether the order lists show the travel tip at all. */
    var isTravelInfoVisible: Boolean = false

    /** The template of the tip's first half, filled with the place the orders start from. */
    var travelFromText: String? = null

    /** The template of the tip's second half, filled with the place the orders go to. */
    var travelToText: String? = null

    /** The tip's template the backend gave; an empty one hides the tip. */
    var tipTemplate: String? = null

    companion object {
        private val INSTANCE = SFCHomeInfoManager()
        private val listeners = LinkedHashSet<OnHomeTravelInfoChangedListener>()

        @JvmStatic
        fun getInstance(): SFCHomeInfoManager = INSTANCE

        @JvmStatic
        fun getTemplateTip(): String? = INSTANCE.tipTemplate

        @JvmStatic
        fun addListener(listener: OnHomeTravelInfoChangedListener) {
            listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: OnHomeTravelInfoChangedListener) {
            listeners.remove(listener)
        }
    }
}
