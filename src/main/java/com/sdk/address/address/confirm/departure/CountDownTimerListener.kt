package com.sdk.address.address.confirm.departure

/**
 * Hears the departure countdown: the button text to show when it starts, a stop, and its end.
 */
interface CountDownTimerListener {
    fun resetButtonText(text: String)

    fun onStop()

    fun onFinish()
}
