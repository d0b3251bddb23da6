package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

/**
 * 卡片之间互斥：某优先级的卡片被隐藏或需隐藏其它卡片时发出
 *
 * @param hide     是否隐藏
 * @param cardType 卡片的优先级（类型）
 */
class UpdateRecommendPsgCardEvent(private val hide: Boolean, val cardType: Int) {

    fun shouldHide(): Boolean = hide
}
