/*
 * Requests microphone permission for the top activity and turns a get-online-status response into
 * local car state. A response is used only when errno is 0 and data is non-null; otherwise nothing
 * happens. When the server asks to go offline, the manager's end-off request runs and no local
 * state is updated. Otherwise the online flag is stored first, and the location-report status and
 * broadcast action are then both read back from it.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.tools.BroadcastUtil

class CarStateFlavor {
    companion object {

        @JvmStatic
        fun  sendAudioRecordStatus(){
            // Uses whichever activity is on top at call time, so the permission request is tied to
            // the screen the user currently sees.
            AudioRecordService.getInstance().requestMicPermission(
                1,
                ActivityProvider.getInstance().topActivity,null
            )
        }

        /** Takes a get-online answer (handleGetOnlineResponse). */
        @JvmStatic
        fun updateOnlineState(resp: OnlineStateBusinessServiceProvider.GetOnlineStatusResponse?) {
            handleGetOnlineResponse(resp)
        }

        @JvmStatic
        fun handleGetOnlineResponse(resp: OnlineStateBusinessServiceProvider.GetOnlineStatusResponse?) = resp?.takeIf { it.errno == 0 }?.data?.let { data ->
            val carStatusManager = CarStatusManager.getInstance()
            if (data.needOffline == 1) {
                carStatusManager.requestEndOff(
                        false,
                        3,
                        99,
                        true,
                        false,
                        false,
                        null)
            } else {
                // Set before the next two steps because both derive their values from this flag,
                // e.g. isOnline 1 gives status 9999 and action_start_off_success.
                carStatusManager.isOnline = (data.isOnline == 1)
                LocationReportBusinessService.getInstance()
                        .setBizStatus(if (carStatusManager.isOnline) 9999 else 10000)
                BroadcastUtil.sendBroadcast(if (carStatusManager.isOnline) {
                    "action_start_off_success"
                } else {
                    "action_car_status_off"
                }, {
                    // Both broadcast actions carry this same extra, so receivers of either one can
                    // read the record-permission flag.
                    it.putExtra("recordProtocolFlag", data.isRecordPermission)
                })
            }
        }
    }
}
