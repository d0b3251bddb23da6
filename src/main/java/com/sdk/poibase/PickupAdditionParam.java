/*
 * Builds the parameters of a pickup-point request in two separate maps. buildPickupParams puts the
 * user's raw location fix and the request type over the common map. buildSessionParams holds the
 * chosen POI as a JSON string, plus the user location session list when the pickup-session switch
 * is on and the list is not empty. poiInfoToJson flattens the POI's base info and its optional
 * start bubble into that JSON text.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;
import com.sdk.poibase.session.UserLocSessionHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PickupAdditionParam extends CommonParam {
	/**
	 * Stored as float, so the map carries Float values with less precision than the double
	 * coordinates in the POI info.
	 */
	public float userLocLat;
	public float userLocLng;
	public float locAccuracy;
	public String locProvider;
	public double userLocTimestamp;
	public RpcPoi poiInfo;
	public String reqType;

	public static final String bubblePickupText = "bubble_pickup_text";

	public Map<String, Object> buildPickupParams(Context context) {
		// The user_loc_lat and user_loc_lng put below replace the values the common map took from
		// currentAddress, so these float fields win whenever currentAddress is also set.
		Map<String, Object> params = buildCommonParams(context);
		params.put("api_version", "1.0.1");
		params.put("user_loc_lat", userLocLat);
		params.put("user_loc_lng", userLocLng);
		params.put("loc_accuracy", locAccuracy);
		params.put("loc_provider", locProvider);
		params.put("user_loc_timestamp", userLocTimestamp);
		params.put("req_type", reqType);

		return params;
	}

	public HashMap<String, Object> buildSessionParams() {
		HashMap<String, Object> params = new HashMap<>();
		// poi_info is always present: JSON text, the literal "NULL" when there is no valid POI, or
		// "" when building the JSON fails.
		params.put("poi_info", poiInfoToJson(poiInfo));

		String sessionStr = UserLocSessionHelper.getSessionList();
		// The session list is read before the switch is checked; both conditions must hold for the
		// key to be sent.
		if (SwitchHelper.isPickUpSessionFront() && !TextUtils.isEmpty(sessionStr)) {
			params.put("user_loc_session_list", sessionStr);
		}
        return params;
    }

	private String poiInfoToJson(RpcPoi poiInfo) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (poiInfo != null && poiInfo.isBaseInfoValid()) {
				RpcPoiBaseInfo info = poiInfo.base_info;
				jsonObject.put("poi_id", info.poi_id);
				jsonObject.put("displayname", info.displayname);
				jsonObject.put("address", info.address);
				jsonObject.put("addressAll", info.addressAll);

				jsonObject.put("lat", info.lat);
				jsonObject.put("lng", info.lng);

				jsonObject.put("city_id", info.city_id);
				jsonObject.put("city_name", info.city_name);

				jsonObject.put("srctag", info.srctag);
				jsonObject.put("coordinate_type", info.coordinate_type);

                jsonObject.put("req_search_id", info.searchId);
                jsonObject.put("walk_distance", info.walkDistance);
                jsonObject.put("walk_time", info.walkTime);
                jsonObject.put("confirm_pop_reason", info.confirmPopReason);
                jsonObject.put("confirm_pop", info.confirmPop);
				jsonObject.put("text_type", info.textType);
				jsonObject.put("count_down_time", info.countDownTime);
                // start_bubble_info is written only when extend_info and its startBubbleInfo both
                // exist; inside it, bubble_top and bubble_bottom each appear only when that part
                // is non-null.
                if (poiInfo.extend_info != null  && poiInfo.extend_info.startBubbleInfo != null) {
					JSONObject infoObject = new JSONObject();
					StartBubbleInfo startBubbleInfo = poiInfo.extend_info.startBubbleInfo;
					infoObject.put("bubble_icon", startBubbleInfo.bubbleIcon);
					if (startBubbleInfo.bubbleTop != null) {
						JSONObject obj = new JSONObject();
						obj.put("content", startBubbleInfo.bubbleTop.content);
						obj.put("content_color", startBubbleInfo.bubbleTop.contentColor);
						obj.put("background_color", startBubbleInfo.bubbleTop.backgroundColor);
						infoObject.put("bubble_top", obj);
					}
					if (startBubbleInfo.bubbleBottom != null) {
						JSONObject obj = new JSONObject();
						obj.put("content", startBubbleInfo.bubbleBottom.content);
						obj.put("content_color", startBubbleInfo.bubbleBottom.contentColor);
						obj.put("background_color", startBubbleInfo.bubbleBottom.backgroundColor);
						infoObject.put("bubble_bottom", obj);
					}
					jsonObject.put("start_bubble_info", infoObject);
				}
				return jsonObject.toString();
			} else {
				// A null POI, or one whose base info is not valid, gives the four-letter text
				// "NULL" rather than an empty string or a JSON null.
				return "NULL";
			}
		} catch (JSONException e) {
			// Any JSONException from a put ends the whole conversion with "", which callers can
			// tell apart from "NULL".
			return "";
		}
	}

	@Override
	public String toString() {
		return "PickupAdditionParam{" +
				"userLocLat=" + userLocLat +
				", userLocLng=" + userLocLng +
				", locAccuracy=" + locAccuracy +
				", locProvider='" + locProvider + '\'' +
				", userLocTimestamp=" + userLocTimestamp +
				", poiInfo='" + poiInfo + '\'' +
                ", reqType='" + reqType + '\'' +
				'}';
	}
}
