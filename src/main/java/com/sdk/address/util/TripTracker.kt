package com.sdk.address.util

import com.didichuxing.omega.sdk.init.OmegaSDK

/** Events of the commute settings. The order and passenger ids are those the host set last. */
class TripTracker {
    companion object {
        private var orderId: String = ""
        private var passengerId: String = ""
        private var cityId: String = ""

        fun setIds(orderId: String?, passengerId: String?) {
            this.orderId = orderId ?: ""
            this.passengerId = passengerId ?: ""
        }

        fun getOrderId(): String = orderId

        fun getPassengerId(): String = passengerId

        /** The user of the commute settings: the passenger the host set. */
        fun getUserId(): String = passengerId

        fun setCityId(cityId: String?) {
            this.cityId = cityId ?: ""
        }

        fun getCityId(): String = cityId

        /** The trip message switch was saved on (1) or off (0). */
        fun trackTripMessage(userId: String, cityId: String, status: Int) {
            OmegaSDK.trackEvent("poi_commute_trip_message_ck", mapOf("user_id" to userId, "city_id" to cityId, "status" to status))
        }

        /** The home/company backup switch was turned on (1) or off (0). */
        fun trackSwitch(orderId: String, passengerId: String, status: Int) {
            OmegaSDK.trackEvent("poi_commute_backup_switch_ck", mapOf("order_id" to orderId, "passenger_id" to passengerId, "status" to status))
        }
    }
}
