/*
 * String keys for two toggle configurations, one for the card text after an order is won and one
 * for a passenger cancel, plus the parameter names read from each.
 */
package com.didi.sdk.business.core.broadorder.view.apollo

class BroadOrderViewApollos {
    companion object {
        /**
         * 抢单白板文案
         */
        const val HHDRIVER_STRIVED_BOARD = "hhdriver_strived_card_text"


        const val HHDRIVER_STRIVED_BOARD_PARAM_TTS = "tts"
        const val HHDRIVER_STRIVED_BOARD_PARAM_TITLE = "title"
        const val HHDRIVER_STRIVED_BOARD_PARAM_SUBTITLE = "subtitle"

        /**
         * 乘客取消白板文案
         */
        const val HHDRIVER_PASSENGER_CANCEL_BOARD = "hhdriver_passenger_cancel_card_text"
        /**
         * These parameter names match the HHDRIVER_STRIVED_BOARD ones, so both boards read the
         * same keys.
         */
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TTS = "tts"
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TITLE = "title"
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_SUBTITLE = "subtitle"
    }
}
