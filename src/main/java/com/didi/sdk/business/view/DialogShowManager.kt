package com.didi.sdk.business.view

/** The dialog manager under the name the SFC cancel dialog imports. */
typealias DialogShowManager = DialogManager
