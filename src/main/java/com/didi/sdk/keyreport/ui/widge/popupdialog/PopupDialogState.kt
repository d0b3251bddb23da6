package com.didi.sdk.keyreport.ui.widge.popupdialog

/** Whether an event popup is showing now. */
object PopupDialogState {
    @JvmStatic
    var isShowing: Boolean = false
}
