/*
 * Declares the item contract for the home list and the integer view types that tag its entries.
 * Each item reports one of these types through getType.
 */
package com.didi.sdk.business.core.home.api

class HomeItemViewType {
    interface ItemData {
        /**
         * The annotation marks that the value is meant to be one of the ItemViewType constants
         * below.
         */
        @ItemViewType
        fun getType(): Int

        fun getData(): Any?
    }

    /**
     * Runtime retention keeps the annotation readable through reflection while the app runs.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ItemViewType {
        companion object {
            /**
             * The thirteen values are all distinct but are neither ordered nor contiguous. Any new
             * type needs a number that none of these uses.
             */
            const val TYPE_HOME_GROWTH_SYSTEM = 0
            const val TYPE_MESSAGE_CARD_WEAK = 10
            const val TYPE_HOME_CARD = 5
            const val JIN_GANG_WEI = 7
            const val TYPE_LOC = 12
            const val TYPE_MSG_CARD_WITH_PICTURE = 6
            const val TYPE_REWARD_LIST_HEADER = 11
            const val TYPE_PLATFORM_RULES = 3
            const val TYPE_REWARD_WEB_CONTAINER_CARD = 14
            const val TYPE_REWARD_BANNER_CARD = 16
            const val TYPE_HEADER = 20
            const val TYPE_MSG_CARD_NORMAL = 21
            const val TYPE_MSG_CARD_SERVE_NOTICE = 22
        }
    }
}
