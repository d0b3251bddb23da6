package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

/**
 * 推荐乘客卡片展示的内容
 *
 * @param passengerOid 推荐的乘客订单
 * @param autoShow     是否为服务中自动弹出（否则为服务页下发后直接展示）
 */
class RecommendPsgPopupViewBean(
    val passengerOid: String?,
    val title: String?,
    val content: String?,
    val url: String?,
    val autoShow: Boolean
)
