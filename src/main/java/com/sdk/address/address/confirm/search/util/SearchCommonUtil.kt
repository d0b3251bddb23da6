/*
 * Helpers for the address search pages. They map an entrance type to an operation tag, send two
 * local broadcasts, and build a fallback CommonAddressResult for destination confirmation. Both
 * broadcasts go through LocalBroadcastManager, so only receivers registered on that in-process
 * manager get them. generateDefaultCommonAddress either builds a placeholder POI at the map point
 * when dragging or rewrites the given suggestion POI, then fills in missing srcTag and fromType.
 */
package com.sdk.address.address.confirm.search.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.ContentAndColor
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.RpcPoiExtendInfo
import com.sdk.poibase.model.common.RpcCommonPoi
import com.sdk.poibase.model.startpoint.StartBottomCardInfo
import com.sdk.poibase.model.startpoint.StartBubbleInfo
import java.io.Serializable

object SearchCommonUtil {

    /**
     * Matching in the when is case-sensitive. "sug_bottom_map_choose_t" with a non-null but empty
     * endPoiAddressPair gives "default", and with a null pair it gives "sug_list_tail".
     * "top_tab_map_choose_t" with a non-empty pair gives "rec_tab_head". A null or unknown type
     * gives "".
     */
    @JvmStatic
    fun getOperation(entranceType: String?, mPoiSelectParam: PoiSelectParam<*, *>): String {
        if (entranceType == null) return ""
        return when (entranceType) {
            "rec_map_choose_t" -> "rec_poi"
            "sug_map_choose_t" -> "sug_poi"
            "sug_bottom_map_choose_t", "top_tab_map_choose_t" -> {
                // "default" needs the pair to exist and be empty; a null pair falls through to the
                // tab check.
                if (mPoiSelectParam.endPoiAddressPair != null && mPoiSelectParam.endPoiAddressPair.isEmpty) "default"
                else {
                    if ("top_tab_map_choose_t".equals(
                            entranceType,
                            ignoreCase = true
                        )
                    ) "rec_tab_head" else "sug_list_tail"
                }
            }
            else -> ""
        }
    }

    /**
     * 发送 finish sug 页面的广播
     */
    @JvmStatic
    fun sendFinishSugBroadcastReceiver(mContext: Context) {
        val finishIntent = Intent().apply {
            action = "sdk_address_finish_sug_activity"
        }
        LocalBroadcastManager.getInstance(mContext.applicationContext)
            .sendBroadcast(finishIntent)
    }

    /**
     * 广播通知修改公司或者家
     */
    @JvmStatic
    fun sendUpdateCompanyAndHomeBroadcast(
        mContext: Context,
        type: Int,
        address: RpcCommonPoi?
    ) {
        val sendIntent = Intent().apply {
            action = "sdk_address_update_company_address"
            putExtra("addressType", type)
            // address may be null, and the "addr" extra is then stored as null; receivers read it
            // together with "addressType".
            putExtra("addr", address as Serializable?)
        }
        LocalBroadcastManager.getInstance(mContext.applicationContext)
            .sendBroadcast(sendIntent)
    }

    /**
     * isDrag takes priority over sugPoi. The method returns null only when isDrag is false and
     * sugPoi is null.
     */
    @JvmStatic
    fun generateDefaultCommonAddress(
        mContext: Context,
        isDrag: Boolean,
        latLng: LatLng,
        op: String,
        sugPoi: RpcPoi?
    ): CommonAddressResult? {
        val resources = mContext.resources
        val endText = resources.getString(R.string.poi_one_address_confirm_destination_bubble_end_text)
        var commonAddressResult: CommonAddressResult? = null
        if (isDrag) {
            val baseInfo = RpcPoiBaseInfo().apply {
                displayname = endText
                address = endText
                addressAll = endText
                // The placeholder carries city_id -1 and the default city name rather than a
                // resolved city.
                city_id = -1
                city_name = resources.getString(R.string.poi_one_address_select_city_default_name)
                poi_id = "rgeo_default"
                // For op "rec_poi" this gives srctag "android_default_rec_poi".
                srctag = "android_default_$op"
                lat = latLng.latitude
                lng = latLng.longitude
                // The latitude and longitude are copied as given and labelled gcj02; no conversion
                // is done here.
                coordinate_type = "gcj02"
            }
            val drogoffPoi = RpcPoi().apply {
                base_info = baseInfo
                extend_info = RpcPoiExtendInfo().apply {
                    dropOffBubbleInfo = StartBubbleInfo().apply {
                        bubbleTop = ContentAndColor().apply {
                            content = resources.getString(R.string.poi_one_address_select_destination_end_text)
                        }
                    }
                    dropOffCardInfo = StartBottomCardInfo().apply {
                        cardTop = ContentAndColor().apply {
                            content = resources.getString(R.string.search_drag_failed_top_content)
                        }
                    }
                }
            }
            commonAddressResult = CommonAddressResult(drogoffPoi, false, endText)
        } else if (sugPoi != null) {
            commonAddressResult =
                CommonAddressResult(sugPoi, false, "")
            // Replaces any existing extend_info on the caller's sugPoi, so the passed object is
            // changed and its earlier extension data is lost.
            sugPoi.apply {
                extend_info = RpcPoiExtendInfo()
            }
            val baseInfo = sugPoi.base_info
            sugPoi.extend_info.dropOffBubbleInfo = StartBubbleInfo().apply {
                bubbleTop = ContentAndColor().apply { content = baseInfo.displayname }
            }
            // Overrides the empty display name passed to the constructor with the POI's own
            // display name.
            commonAddressResult.displayName = baseInfo.displayname

            sugPoi.extend_info.dropOffCardInfo = StartBottomCardInfo().apply {
                cardBottom = ContentAndColor().apply {
                    content = resources.getString(R.string.search_select_failed_top_content)
                }
            }
            // Set explicitly here. The later empty check fills in "none" for the drag branch.
            commonAddressResult.fromType = "none"
            commonAddressResult.poi = sugPoi
        }
        if (commonAddressResult != null) {
            // An srcTag already on the result is kept; op is used only when it is empty.
            if (TextUtils.isEmpty(commonAddressResult.srcTag)) {
                commonAddressResult.srcTag = op
            }
            if (TextUtils.isEmpty(commonAddressResult.fromType)) {
                commonAddressResult.fromType = "none"
            }
        }
        return commonAddressResult
    }
}
