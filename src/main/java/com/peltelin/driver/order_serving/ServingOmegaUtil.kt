/*
 * Sends analytics events for the order-serving, trip-detail, trip-end and drunk-report screens
 * through the OmegaUtils singleton. Each method builds a parameter map from its arguments, with a
 * fixed event name. Some methods also add businessId and carLevel, read from
 * SFCServiceManager.getServiceInfo() at the moment of the call, and then pass everything to
 * trackEvent. There is no mutable state: the page-name constants and the shared DrunkReportTracker
 * instance are the only members kept, and the tracker only forwards to three companion methods.
 * Methods treat a null id in three ways: some store null under the key, some replace it with ""
 * through StringUtils.isEmpty, and some leave the key out.
 */
package com.peltelin.driver.order_serving

import com.didi.sdk.business.api.OmegaUtils
import com.didi.sdk.business.api.SFCServiceManager
import com.peltelin.driver.util.StringUtils
import kotlin.jvm.JvmStatic

class ServingOmegaUtil {
    companion object {
        /**
         * These constants are values for the "page" parameter. tripEndPage is hard-coded into the
         * trip-finish events, and orderServingMorePage into logMoreClick and trackPageClose.
         * Changing a value renames the page in every event that uses it.
         */
        const val orderServingPage = "order_serving"
        const val orderServingBillPage = "order_serving_bill"
        const val orderServingMorePage = "order_serving_more"
        const val tripCancelPage = "trip_cancel"
        const val tripEndPage = "trip_end"

        /** 醉酒上报确认弹窗的埋点 */
        @JvmField
        val drunkReport = DrunkReportTracker()

        /**
         * The page is passed through unchanged. A null page is stored as a null value under
         * "page", because HashMap accepts null values.
         */
        @JvmStatic
        fun logNavBack(page: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = page
            }
            OmegaUtils.getInstance().trackEvent("hh_nav_back_ck", params)
        }

        /**
         * The page is always tripEndPage, whatever the caller's screen is, so this event can only
         * be attributed to the trip-end page.
         */
        @JvmStatic
        fun logEvaluateShow(oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = tripEndPage
                this["order_id"] = oid
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_evaluate_sw", params)
        }

        @JvmStatic
        fun logPriceClick(oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = tripEndPage
                this["order_id"] = oid
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_price_ck", params)
        }

        /**
         * The show event carries the order id, but the matching click in logOfflineBtClick sends
         * no parameters. Only the show can therefore be joined to an order.
         */
        @JvmStatic
        fun logOfflineBtSwitch(oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["order_id"] = oid
            }
            OmegaUtils.getInstance().trackEvent("hh_more_offline_bt_sw", params)
        }

        /**
         * This overload of trackEvent takes only the event name; no parameter map is built.
         */
        @JvmStatic
        fun logOfflineBtClick() {
            OmegaUtils.getInstance().trackEvent("hh_more_offline_bt_ck")
        }

        /**
         * getServiceInfo() is called separately for businessId and for carLevel. Both values
         * reflect the service info current at the time of the click, not at the time the page
         * opened.
         */
        @JvmStatic
        fun logMoreClick(orderId: String?, travelId: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = orderServingMorePage
                this["business_id"] = SFCServiceManager.getServiceInfo().businessId
                this["order_id"] = orderId
                this["travel_id"] = travelId
                this["carlevel"] = SFCServiceManager.getServiceInfo().carLevel
            }
            OmegaUtils.getInstance().trackEvent("hh_110_ck", params)
        }

        /** 拼车行程中服务端判定状态异常的订单 */
        @JvmStatic
        fun logIllegalOrderStatus(oid: String?) {
            // Unlike most events here, there is no "page" key; only the order id is sent, and it
            // may be null.
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            OmegaUtils.getInstance().trackEvent("tech_hh_carpool_illegal_order_status", params)
        }

        /** 行程详情页关闭 */
        @JvmStatic
        fun trackPageClose() {
            // There are no order or travel ids. The event only records that the detail page,
            // identified by orderServingMorePage, was closed.
            val params = HashMap<String, Any?>()
            params["page"] = orderServingMorePage
            OmegaUtils.getInstance().trackEvent("hh_trip_detail_close_ck", params)
        }

        /** 行程详情页打开操作页（page_type 16） */
        @JvmStatic
        fun trackOperationPage(orderId: String?, travelId: String?) {
            // Both ids go in as given, including null, and there is no "page" key.
            val params = HashMap<String, Any?>()
            params["order_id"] = orderId
            params["travel_id"] = travelId
            OmegaUtils.getInstance().trackEvent("hh_trip_detail_operation_ck", params)
        }

        @JvmStatic
        fun logMaskSwitch(oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = tripEndPage
                this["business_id"] = SFCServiceManager.getServiceInfo().businessId
                this["carlevel"] = SFCServiceManager.getServiceInfo().carLevel
                // A null or empty oid becomes "", so "order_id" always holds a String. For
                // example, null gives "", while "8812" stays "8812".
                this["order_id"] =
                    if (StringUtils.isEmpty(oid)) "" else oid
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_mask_sw", params)
        }

        /**
         * The four black-card methods build the same five keys and differ only in event name. The
         * caller supplies the page, so one method can serve several screens.
         */
        @JvmStatic
        fun logBlackCardCancel(page: String?, oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = page
                this["business_id"] = SFCServiceManager.getServiceInfo().businessId
                this["order_id"] = oid
                this["carlevel"] = SFCServiceManager.getServiceInfo().carLevel
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_blackcardcancel_ck", params)
        }

        @JvmStatic
        fun logBlackCardOk(page: String?, oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = page
                this["business_id"] = SFCServiceManager.getServiceInfo().businessId
                this["order_id"] = oid
                this["carlevel"] = SFCServiceManager.getServiceInfo().carLevel
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_blackcardok_ck", params)
        }

        @JvmStatic
        fun logBlackCardClick(page: String?, oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = page
                this["business_id"] = SFCServiceManager.getServiceInfo().businessId
                this["order_id"] = oid
                this["carlevel"] = SFCServiceManager.getServiceInfo().carLevel
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_black_ck", params)
        }

        @JvmStatic
        fun logBlackCardSwitch(page: String?, oid: String?) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = page
                this["business_id"] = SFCServiceManager.getServiceInfo().businessId
                this["order_id"] = oid
                this["carlevel"] = SFCServiceManager.getServiceInfo().carLevel
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_blackcard_sw", params)
        }

        @JvmStatic
        fun logNavCardStart() {
            OmegaUtils.getInstance().trackEvent("hh_trip_navcardstart_ck")
        }

        @JvmStatic
        fun logNavCardClose() {
            OmegaUtils.getInstance().trackEvent("hh_trip_navcardclose_ck")
        }

        @JvmStatic
        fun logMaskAnswerClick(
            oid: String?, stateEvaluate: Int, answerText: String?,
            questionId: String?, answerStage: Int
        ) {
            // The map carries only the listed keys; stateEvaluate is not written into it.
            val params = HashMap<String, Any?>().apply {
                this["page"] = tripEndPage
                this["business_id"] = SFCServiceManager.getServiceInfo().businessId
                this["carlevel"] = SFCServiceManager.getServiceInfo().carLevel
                // Every text field gets the same "" substitution, so a missing question id arrives
                // as "" rather than being absent. For example, questionId null gives "question_id"
                // set to "".
                this["order_id"] =
                    if (StringUtils.isEmpty(oid)) "" else oid
                this["answer_txt"] =
                    if (StringUtils.isEmpty(answerText)) "" else answerText
                this["question_id"] =
                    if (StringUtils.isEmpty(questionId)) "" else questionId
                // answerStage is stored as an Int, with no range check.
                this["answer_stage"] = answerStage
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_mask_answer_ck", params)
        }


        @JvmStatic
        fun logCommentClose() {
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_comt_close_ck")
        }

        @JvmStatic
        fun logCommentMore(bt_txt: String?) {
            val params = HashMap<String, Any?>().apply {
                // The !! depends on StringUtils.isEmpty returning true for null, so the else
                // branch is reached only with a non-null bt_txt.
                this["bt_txt"] = if (StringUtils.isEmpty(bt_txt)) "" else bt_txt!!
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_comt_more_ck", params)
        }

        @JvmStatic
        fun logCommentDetail(bt_txt: String?) {
            val params = HashMap<String, Any?>().apply {
                this["bt_txt"] = if (StringUtils.isEmpty(bt_txt)) "" else bt_txt!!
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_comt_detail_ck", params)
        }

        @JvmStatic
        fun logCommentSubmit(bt_txt: String?) {
            val params = HashMap<String, Any?>().apply {
                this["bt_txt"] = if (StringUtils.isEmpty(bt_txt)) "" else bt_txt!!
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_comt_submit_ck", params)
        }

        fun logEmojiCardClick(emoji_id: Int) {
            val params = HashMap<String, Any?>().apply {
                this["emoji_id"] = emoji_id
            }
            OmegaUtils.getInstance().trackEvent("hh_tripfinish_comtemoji_card_ck", params)
        }

        /**
         * page is a non-null String, so the "page" key never holds null here.
         */
        @JvmStatic
        fun logOffYetClick(page: String) {
            val params = HashMap<String, Any?>().apply {
                this["page"] = page
            }
            OmegaUtils.getInstance().trackEvent("hh_tripFinish_offYet_ck", params)
        }

        /**
         * 醉酒请报警二次确认提示弹窗展示
         */
        fun logDrunkConfirmCardSwitch(orderId: String?) {
            // orderId?.let adds "order_id" only when the id is non-null. With a null id the event
            // is sent with an empty map rather than a null value.
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_secur_pas_drunk_confirm_card_sw", params)
        }

        /**
         * 醉酒请报警二次确认提示弹窗 -- 确认
         */
        fun logDrunkConfirmYes(orderId: String?) {
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_secur_pas_drunk_confirm_yes_ck", params)
        }

        /**
         * 醉酒请报警二次确认提示弹窗 -- 否认
         */
        fun logDrunkConfirmNo(orderId: String?) {
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_secur_pas_drunk_confirm_no_ck", params)
        }

        /**
         * 行程卡片--醉酒请报警 -- 醉酒请报警点击
         */
        fun logDrunkClick(orderId: String?) {
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_secur_pas_drunk_ck", params)
        }

        /**
         * 行程卡片--询问乘客列表 -- 询问乘客问题展示
         *
         * @param questionText 问题
         */
        fun logDriInquirySwitch(orderId: String?, questionText: String) {
            // questionText is non-nullable, so "ask_txt" is always present. orderId may still be
            // absent.
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            params["ask_txt"] = questionText
            OmegaUtils.getInstance().trackEvent("hh_secur_dri_inquiry_sw", params)
        }

        /**
         * 行程卡片--询问乘客列表 -- 询问乘客问题点击
         *
         * @param questionText 问题
         * @param answerText   选项名称
         */
        fun logDriInquiryClick(orderId: String?, questionText: String?, answerText: String) {
            // In the click event the question text is optional and is dropped when null.
            // answerText is required and always sent.
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            questionText?.let { params["ask_txt"] = it }
            params["answer_txt"] = answerText
            OmegaUtils.getInstance().trackEvent("hh_secur_dri_inquiry_ck", params)
        }

        /**
         * 确认接客卡片展示
         */
        fun logConfirmPassAddSwitch(orderId: String?) {
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_trip_confirm_passadd_sw", params)
        }

        /**
         * 确认接客卡片点击
         */
        fun logConfirmPassAddClick(orderId: String?) {
            val params = HashMap<String, Any?>()
            orderId?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_trip_confirm_passadd_ck", params)
        }


        @JvmStatic
        fun trackPickupSuborder(orderId: String?, travelId: String?, orderStatus: Int) {

            // mapOf builds a read-only map that keeps null ids as null values. order_status is
            // sent as the raw Int passed in.
            OmegaUtils.getInstance().trackEvent(
                "hh_sfc_pickup_suborder_ck",
                mapOf(
                    "order_id" to orderId,
                    "travel_id" to travelId,
                    "order_status" to orderStatus
                )
            )
        }

        @JvmStatic
        fun trackMorePickupOrder(page: String, travelId: String?) {
            // Only page and travel id are sent; there is no order id, because the event is keyed
            // on the whole travel.
            OmegaUtils.getInstance().trackEvent(
                "hh_sfc_more_pickuporder_ck",
                mapOf(
                    "page" to page,
                    "travel_id" to travelId
                )
            )
        }

        @JvmStatic
        fun reportTechCancelType1(oid: String?) {
            // The five reportTechCancelType methods share the event name "tech_order_cancel" and
            // differ only in the "type" value, 1 to 5. They use the key "oid" rather than
            // "order_id", so queries must filter on that key.
            OmegaUtils.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf(
                    "oid" to oid,
                    "type" to 1
                )
            )
        }

        @JvmStatic
        fun reportTechCancelType2(oid: String?) {
            OmegaUtils.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf(
                    "oid" to oid,
                    "type" to 2
                )
            )
        }

        @JvmStatic
        fun reportTechCancelType3(oid: String?) {
            OmegaUtils.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf(
                    "oid" to oid,
                    "type" to 3
                )
            )
        }

        @JvmStatic
        fun reportTechCancelType4(oid: String?) {
            OmegaUtils.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf(
                    "oid" to oid,
                    "type" to 4
                )
            )
        }

        @JvmStatic
        fun reportTechCancelType5(oid: String?) {
            OmegaUtils.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf(
                    "oid" to oid,
                    "type" to 5
                )
            )
        }

        @JvmStatic
        fun logVerifyCodePageSwitch(oid: String?) {
            val params = HashMap<String, Any?>()
            // This uses the same "" substitution as logMaskSwitch, so a null oid is sent as "".
            params["order_id"] = if (StringUtils.isEmpty(oid)) "" else oid
            OmegaUtils.getInstance().trackEvent(
                "hh_pas_verify_code_pg_sw", params
            )
        }

        /**
         * These are the trip-card drunk events, separate from the hh_secur_pas_drunk_confirm
         * events behind DrunkReportTracker. A null oid leaves "order_id" out.
         */
        @JvmStatic
        fun logDrunkCardSwitch(oid: String?) {
            val params = HashMap<String, Any?>()
            oid?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_trip_drunkcard_sw", params)
        }

        /**
         * Same as logDrunkCardSwitch: the map is empty when oid is null.
         */
        @JvmStatic
        fun logDrunkCardClick(oid: String?) {
            val params = HashMap<String, Any?>()
            oid?.let { params["order_id"] = it }
            OmegaUtils.getInstance().trackEvent("hh_trip_drunkcard_ck", params)
        }

    }

    /** 醉酒上报确认弹窗：展示、确认、取消 */
    class DrunkReportTracker {
        /**
         * As a nested class, the tracker can call companion members without qualification. Each
         * method here is a one-line delegate that sends exactly the event of the matching
         * companion method. The shared instance is exposed as drunkReport.
         */
        fun trackDialogShow(orderId: String?) = logDrunkConfirmCardSwitch(orderId)

        fun trackConfirmClick(orderId: String?) = logDrunkConfirmYes(orderId)

        fun trackCancelClick(orderId: String?) = logDrunkConfirmNo(orderId)
    }
}
