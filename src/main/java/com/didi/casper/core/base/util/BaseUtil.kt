package com.didi.casper.core.base.util

object BaseUtil {
    @JvmStatic
    fun isValidCardId(cardId: String?): Boolean = !cardId.isNullOrBlank()
}
