package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

/**
 * 推荐乘客卡片：数据校验与展示内容
 */
object RecommendPsgUtil {

    /** 可展示：状态为1且有标题 */
    fun isValid(data: RecommendPsgResponse.Data?): Boolean {
        return data != null && data.status == 1 && !TextUtil.isEmptyText(data.title)
    }

    /** 轮询得到的弹出卡片，乘客订单取自服务页下发的数据 */
    fun buildPopupBean(passengerOid: String?, data: RecommendPsgResponse.Data, autoShow: Boolean): RecommendPsgPopupViewBean {
        return RecommendPsgPopupViewBean(passengerOid, data.title, data.content, data.url, autoShow)
    }

    /** 服务页下发后直接展示的卡片 */
    fun buildCardBean(data: RecommendPsgResponse.Data, autoShow: Boolean): RecommendPsgPopupViewBean {
        return buildPopupBean(data.passengerOid, data, autoShow)
    }
}
