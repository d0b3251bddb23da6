package com.didi.sdk.business.core.hotmap.mode

/** The rows of the hot map recommend panel: a type and the row's data. */
class KFPanelInfo {

    interface IMultiItemType {
        val type: Int
        val data: Any?
    }

    data class Item(override val type: Int, override val data: Any?) : IMultiItemType

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_REWARD_TITLE = 2
        const val TYPE_RECOMMEND_CARD = 3
        const val TYPE_BROADCAST = 4
    }
}
