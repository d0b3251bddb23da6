package com.sdk.address.commute.presenter

/** The trip-reminder section of the commute page (work/home arrival times, message switch) and its presenter. */
interface TripRemindContract {

    interface View2 {
        /** True once the page is closing: late answers must not touch it. */
        val isFinished: Boolean

        fun setWorkTime(time: String)

        fun setHomeTime(time: String)

        fun setTripMessageTips(isSwitchOn: Boolean)

        fun showLoading(cancelable: Boolean)

        fun hideLoading()

        /** The saved settings were read (true) or could not be read. */
        fun onInfoLoaded(success: Boolean)
    }

    interface Presenter {
        fun updateWorkTime(oldTime: String, newTime: String?)

        fun updateHomeTime(oldTime: String, newTime: String?)

        fun updateTripMessageTips(isSwitchOn: Boolean)

        fun getCommuteInfo()

        /** The work time picked from an item's text (the picker opened with the work-time title). */
        fun updateTime(oldTime: String, newTime: String?) = updateWorkTime(oldTime, newTime)
    }
}
