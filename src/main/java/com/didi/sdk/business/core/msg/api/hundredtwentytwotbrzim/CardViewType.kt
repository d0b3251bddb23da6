/*
 * Declares an annotation whose companion holds the message card display types as integer constants
 * 0 to 3.
 */
package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

/**
 * 消息卡片的展示类型
 */
annotation class CardViewType {
    companion object {
        // 包含图片card
        const val HOLDER_TYPE_PIC = 0
        const val HOLDER_TYPE_TEXT = 1
        const val HOLDER_TYPE_BROADCAST = 2
        const val HOLDER_TYPE_SERVICE_NOTICE = 3
    }
}
