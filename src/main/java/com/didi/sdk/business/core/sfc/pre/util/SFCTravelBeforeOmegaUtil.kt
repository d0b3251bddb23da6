/*
 * Sends trip-related tracking events to the OmegaTracker singleton. Each method builds a map of
 * its arguments under fixed keys and sends it with one fixed event name. No state is kept between
 * calls, so the methods can be called in any order. Null ids go into the map as they are. Only
 * trackBeginTravel replaces a null value, turning a missing code into -1.
 */
package com.didi.sdk.business.core.sfc.pre.util

import com.didi.sdk.business.api.OmegaTracker
import kotlin.jvm.JvmStatic

/**
 * Holds no state of its own; all tracking goes through the companion object's functions.
 */
class SFCTravelBeforeOmegaUtil {

    companion object {
        const val PAGE_TYPE_SFC_ORDER_DETAIL = "sfc_order_detail"
        const val PAGE_TYPE_SFC_TRAVEL_DETAIL = "sfc_travel_detail"

        /**
         * 订单步骤点击
         */
        @JvmStatic
        fun trackTripStep(page: String, orderId: String?, travelId: String?) {
            // orderId and travelId may be null and go into the map unchanged, so the event is
            // still sent when both are null.
            OmegaTracker.getInstance().trackEvent(
                "hh_sfc_trip_step_ck", mapOf(
                    "page" to page,
                    "order_id" to orderId,
                    "travel_id" to travelId,
                )
            )
        }

        /**
         * 再来一单
         */
        @JvmStatic
        fun trackOneMoreOrder(page: String, orderId: String?, travelId: String?) {
            OmegaTracker.getInstance().trackEvent(
                "hh_sfc_onemore_order_ck",
                mapOf(
                    "page" to page,
                    "order_id" to orderId,
                    "travel_id" to travelId
                )
            )
        }

        /**
         * 快速再来一单
         */
        @JvmStatic
        fun trackMorePickupOrder(page: String, travelId: String?) {
            // Unlike the one-more-order event, this one carries no order_id, only page and
            // travel_id.
            OmegaTracker.getInstance().trackEvent(
                "hh_sfc_more_pickuporder_ck",
                mapOf(
                    "page" to page,
                    "travel_id" to travelId
                )
            )
        }

        /**
         * 调整订单弹窗-曝光
         */
        @JvmStatic
        fun trackAdjustOrderPopupShow(travelId: String?) {
            OmegaTracker.getInstance().trackEvent(
                "hh_sfc_adjust_order_popup_sw",
                mapOf("travel_id" to travelId)
            )
        }

        /**
         * 调整订单弹窗-按钮点击
         *
         * @param btnTxt   //按钮文案
         */
        @JvmStatic
        fun trackAdjustOrderPopupClick(travelId: String?, btnTxt: String?) {
            // The button text is sent under the key bt_txt.
            OmegaTracker.getInstance().trackEvent(
                "hh_sfc_adjust_order_popup_ck",
                mapOf(
                    "travel_id" to travelId,
                    "bt_txt" to btnTxt
                )
            )
        }

        //IM点击
        fun trackImClick(page: String, orderId: String?, travelId: String?, orderState: Int) {
            // This function has no @JvmStatic, so Java callers reach it through
            // SFCTravelBeforeOmegaUtil.Companion. orderState is sent as an Int under order_status.
            OmegaTracker.getInstance().trackEvent(
                "hh_im_ck", mapOf(
                    "page" to page,
                    "order_id" to orderId,
                    "travel_id" to travelId,
                    "order_status" to orderState
                )
            )
        }

        //通话点击
        fun trackPhoneClick(page: String, orderId: String?, travelId: String?, orderState: Int) {
            // Uses the same parameters and keys as the IM event; only the event name differs.
            OmegaTracker.getInstance().trackEvent(
                "hh_phone_ck", mapOf(
                    "page" to page,
                    "order_id" to orderId,
                    "travel_id" to travelId,
                    "order_status" to orderState
                )
            )
        }

        //接多按钮点击
        fun trackPickupMoreBtClick(page: String, orderId: String?, travelId: String?) {
            OmegaTracker.getInstance().trackEvent(
                "hh_pickup_more_bt_ck",
                mapOf(
                    "page" to page,
                    "order_id" to orderId,
                    "travel_id" to travelId
                )
            )
        }

        /**
         * 请求开始行程结果埋点
         */
        @JvmStatic
        fun trackBeginTravel(travelId: String?, code: Int?) {
            // A null code is sent as -1, so trackBeginTravel("t1", null) reports code -1 and the
            // map never holds null under code.
            OmegaTracker.getInstance().trackEvent(
                "hh_tech_sfc_begin_travel_result_ck",
                mapOf(
                    "travel_id" to travelId,
                    "code" to (code ?: -1)
                )
            )
        }
    }
}
