package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

/** The host page's answers to the card's bridge calls. */
interface CABridgeHandler {
    fun handle(data: Map<String, Any?>?, callback: CAResponseCallback?)
    fun dispatch(data: Map<String, Any?>?, callback: CAResponseCallback?)
    fun fetch(data: Map<String, Any?>?, callback: CAResponseCallback?)
    fun applyStyle(style: String?)
}

/** What the page's opener wants back from the card. */
class CAPageContext(val callback: ((Map<String, Any?>?) -> Unit)?)

/** Pauses and resumes the card page with the app. */
class CAPageController {
    var isPaused = false
        private set

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }
}
