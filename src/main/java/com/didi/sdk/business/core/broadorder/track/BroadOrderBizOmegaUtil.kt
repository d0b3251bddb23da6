/*
 * Each function here builds a parameter map for one broadcast-order event and passes it to
 * OmegaTracker.getInstance().trackEvent, and no state is kept between calls, so the calls can come
 * in any order. Pull, broadcast and filter events carry order ids with a push token or order type.
 * Card click and switch events put order_id and order_type first and then merge in the caller's
 * transParams. The strive-result event is sent only while BroadOrderResultApollo.isEnabled()
 * returns true, and otherwise nothing is recorded.
 */
package com.didi.sdk.business.core.broadorder.track

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultApollo

import java.util.HashMap

class BroadOrderBizOmegaUtil {
    companion object {

        /**
         * Sent as the fixed page value by advantageTagSwitch.
         */
        const val PAGE_TYPE_BROADORDER = "broadorder"
        const val PAGE_TYPE_SPEED_BROADORDER = "broadorder_speed"
        const val PAGE_TYPE_GRAB_BROADORDER = "broadorder_grab"

        @JvmStatic
        fun pullOrderEnable(oid: String?, pushToken: String?) {
            // mapOf keeps null values, so a null oid or pushToken is sent as a key with a null
            // value rather than left out.
            val params = mapOf(
                "oid" to oid,
                "push_token" to pushToken
            )
            OmegaTracker.getInstance().trackEvent("hh_pull_order_en", params)
        }

        /**
         * The push-token overload of broadcastNewOrder. Both overloads report the same event name,
         * so a row for that event has either push_token or order_type, depending on which overload
         * sent it.
         */
        @JvmStatic
        fun broadcastNewOrder(
            oids: String?,
            pushToken: String?,
            isSerial: Int?,
            isZhipai: Int?,
            srcType: Int?
        ) {
            // isSerial, isZhipai and srcType are nullable and are sent as null when absent. This
            // differs from the other overload, whose orderType is a non-null Int.
            val params = mapOf(
                "oids" to oids,
                "push_token" to pushToken,
                "is_serial" to isSerial,
                "is_zhipai" to isZhipai,
                "src_type" to srcType
            )
            OmegaTracker.getInstance().trackEvent("hh_broadcast_new_order_st", params)
        }

        /** A pushed order as the push receiver tracks it: with its order type where a pull has its push token. */
        @JvmStatic
        fun broadcastNewOrder(oids: String?, orderType: Int, isSerial: Int?, isZhipai: Int?, srcType: Int?) {
            val params = mapOf(
                "oids" to oids,
                "order_type" to orderType,
                "is_serial" to isSerial,
                "is_zhipai" to isZhipai,
                "src_type" to srcType
            )
            OmegaTracker.getInstance().trackEvent("hh_broadcast_new_order_st", params)
        }

        @JvmStatic
        fun broadcastNewOrderStriveResult(resultType: Int, version: Int) {
            // When the flag is off, the function returns before any map is built and no event is
            // recorded.
            if (!BroadOrderResultApollo.isEnabled()) return
            // Any? values let this map mix Int results with the nullable entries the other events
            // use.
            val params = HashMap<String, Any?>()
            params["result"] = resultType
            params["version"] = version
            OmegaTracker.getInstance().trackEvent("hh_broadcast_new_order_strive_result_st", params)
        }

        @JvmStatic
        fun listeningAcceptClick(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            // transParams is merged after the fixed keys, so any entry named order_id or
            // order_type replaces them. For example, productCategory 1 with transParams
            // {"order_type" to 3} sends order_type 3.
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_listening_accept_ck", params)
        }

        @JvmStatic
        fun listeningRefuseClick(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_listening_refuse_ck", params)
        }

        @JvmStatic
        fun grabOrderCardConfirmClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            // Same merge order as the other card events: caller keys override order_id and
            // order_type.
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_grab_order_card_confirm_ck", params)
        }

        @JvmStatic
        fun grabOrderCardRefuseClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_grab_order_card_refuse_ck", params)
        }

        @JvmStatic
        fun sfcGrabOrderCardConfirmClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_sfc_grab_order_card_confirm_ck", params)
        }

        @JvmStatic
        fun sfcGrabOrderCardRefuseClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_sfc_grab_order_card_refuse_ck", params)
        }

        @JvmStatic
        fun grabOrderCardSwitch(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_grab_order_card_sw", params)
        }

        @JvmStatic
        fun sfcGrabOrderCardSwitch(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_sfc_grab_order_card_sw", params)
        }

        @JvmStatic
        fun listeningOrderCardSwitch(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = oid
            params["order_type"] = productCategory
            // An empty transParams adds nothing, and a null one is skipped.
            if (transParams != null) {
                params.putAll(transParams)
            }
            OmegaTracker.getInstance().trackEvent("hh_listening_orderincard_sw", params)
        }

        @JvmStatic
        fun listeningOrderRightsSwitch(orderId: String?, txtList: String?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = orderId
            // txtList is reported under the order_tag key.
            params["order_tag"] = txtList
            OmegaTracker.getInstance().trackEvent("hh_listening_order_rights_sw", params)
        }

        @JvmStatic
        fun listeningPriceTrendSwitch(orderId: String?, txtList: String?) {
            val params = HashMap<String, Any?>()
            params["order_id"] = orderId
            // The same txtList string goes out under both txt_list and order_tag.
            params["txt_list"] = txtList
            params["order_tag"] = txtList
            OmegaTracker.getInstance().trackEvent("hh_listening_price_trend_sw", params)
        }

        @JvmStatic
        fun trackOrderFiltered(oids: String?, pushToken: String?, filterReason: Int) {
            // The Int filterReason is sent under the key filter_keys.
            val params = mapOf(
                "oids" to oids,
                "push_token" to pushToken,
                "filter_keys" to filterReason
            )
            OmegaTracker.getInstance().trackEvent("hh_order_filtered_en", params)
        }

        @JvmStatic
        fun advantageTagSwitch(oid: String?, productCategory: Int, tagTxt: String?) {
            val params = HashMap<String, Any?>()
            // The page value is always the broadorder constant, whatever the caller passes.
            params["page"] = PAGE_TYPE_BROADORDER
            params["order_id"] = oid
            params["order_type"] = productCategory
            params["tag_txt"] = tagTxt
            OmegaTracker.getInstance().trackEvent("hh_advantage_tag_sw", params)
        }
    }
}
