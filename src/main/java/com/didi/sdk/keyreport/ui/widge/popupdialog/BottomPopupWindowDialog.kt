package com.didi.sdk.keyreport.ui.widge.popupdialog

import params.PopupParams

/** The bottom popup of a reported event, as its caller drives it. */
interface BottomPopupWindowDialog {

    fun isFullscreen(): Boolean

    fun getListener(): Listener?

    fun onRelease()

    fun updateParams(
        params: PopupParams?,
        fullscreen: Boolean,
        isHideNavigation: Boolean,
        showType: Int,
        extendData: ExtendData?
    )

    fun isOpen(): Boolean

    fun dismiss(isAnimate: Boolean)

    /** Told when the popup's sheet moves (a BottomSheetBehavior state). */
    interface Listener {
        fun onStateChanged(state: Int)
    }

    /** The caller's callback: also told when the popup closes, with the params' dismiss data. */
    interface Callback : Listener {
        fun onDismiss(dismissData: Any?)
    }

    /** The car's speed, in km/h. */
    class SpeedInfo(var speed: Float? = null)

    /** What the popup knows of the drive besides its params. */
    class ExtendData(var speedInfo: SpeedInfo? = null)
}
