/*
 * The constants sit in a companion object, so callers read them as BroadOrderViewApollos.NAME
 * without an instance.
 */
package com.didi.sdk.business.core.broadorder.view.util

/**
 * Apollo toggle names and their parameter keys for the broad-order card texts.
 */
class BroadOrderViewApollos {

    companion object {
        const val HHDRIVER_STRIVED_BOARD = "hhdriver_strived_card_text"
        const val HHDRIVER_PASSENGER_CANCEL_BOARD = "hhdriver_passenger_cancel_card_text"

        /**
         * Both toggles use the same three key strings, so the two key groups differ only by
         * constant name.
         */
        const val HHDRIVER_STRIVED_BOARD_PARAM_TITLE = "title"
        const val HHDRIVER_STRIVED_BOARD_PARAM_SUBTITLE = "subtitle"
        const val HHDRIVER_STRIVED_BOARD_PARAM_TTS = "tts"

        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TITLE = "title"
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_SUBTITLE = "subtitle"
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TTS = "tts"
    }
}
