/*
 * Routes the result of a travel status check for one travel item by status code: it opens the
 * choose-order screen, shows a toast, or passes IDs to the order manager. A null item, detail or
 * order list yields empty ID strings.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.api.serving.ServingCenter
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.chooseorder.view.SFCChooseOrderActivity
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ktx.getStringRes
import kotlin.jvm.internal.Lambda

// 行程状态校验回调
class TravelStatusHandler (private val fragment: TravelFragment, private val travelItem: SFCTravelResponse.TravelItem?)
    : Lambda<Unit>(3), Function3<Boolean, Int?, String?, Unit> {
    override fun invoke(success: Boolean, travelStatus: Int?, tip: String?) {

        // The success flag is never read; only travelStatus picks the branch, and a null status
        // lands in else.
        when {
            travelStatus == 1 -> {
                // 进入选单页
                SFCChooseOrderActivity.start(
                    fragment.activity,
                    travelItem?.detail?.travelId ?: ""
                )
            }
            travelStatus == 5 || travelStatus == 6 -> {
                // 行程失效
                ToastHelper.getInstance().showToast(R.string.hh_sfc_travel_invalid)
            }
            travelStatus == 2 || travelStatus == 3 || travelStatus == 4 -> {
                // 交给订单管理处理
                val orderId = travelItem?.orders?.firstOrNull()?.orderId ?: ""
                val travelOd = travelItem?.detail?.travelId ?: ""
                ServingCenter.getInstance().orderManager.handleTravel(orderId, travelOd)
            }
            else -> {
                // When StringUtils.isEmpty reports the tip empty, the default error string
                // resource is shown instead.
                val errorTip = if (StringUtils.isEmpty(tip))
                    getStringRes(R.string.hh_sfc_home_travel_status_error_tip) else tip
                ToastHelper.getInstance().showToast(errorTip)
            }
        }
    }
}
