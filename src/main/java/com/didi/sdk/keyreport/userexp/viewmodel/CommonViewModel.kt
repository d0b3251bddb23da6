package com.didi.sdk.keyreport.userexp.viewmodel

import androidx.lifecycle.ViewModel
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog

/**
 * What the page hosting the event popup hands it: the caller's callback and the car's speed.
 * Scoped to the host activity.
 */
class CommonViewModel : ViewModel() {

    private var popupCallback: BottomPopupWindowDialog.Callback? = null
    private var speedInfo: BottomPopupWindowDialog.SpeedInfo? = null

    fun setPopupCallback(callback: BottomPopupWindowDialog.Callback?) {
        popupCallback = callback
    }

    fun getPopupCallback(): BottomPopupWindowDialog.Callback? = popupCallback

    fun setSpeedInfo(info: BottomPopupWindowDialog.SpeedInfo?) {
        speedInfo = info
    }

    fun getSpeedInfo(): BottomPopupWindowDialog.SpeedInfo? = speedInfo

    fun onDestroy() {
        popupCallback = null
        speedInfo = null
    }
}
