/*
 * Builds the parameters for deleting a saved place: the common map plus the place's name, address,
 * coordinates, poi id, place type and source tag, with passenger_id always sent.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class PoiDeleteParam extends CommonParam {
	public String passengerId;
	public int	cityId;
	public String	displayName;
	public String	address;
	public double	lat;
	public double	lng;
	public int	placeType;
	public String	srcTag;
	public String	poiId;

	public Map<String, Object> buildDeleteParams(Context context) {
		Map<String, Object> params = buildCommonParams(context);
		params.put("api_version", "1.0.1");
		params.put("passenger_id", passengerId);
		// user_id prefers userId (already put by the common map) and falls back to passengerId.
		// Example: userId empty, passengerId "p1" gives user_id "p1"; with both empty the key
		// stays absent.
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		} else if (!TextUtils.isEmpty(passengerId)) {
			params.put("user_id", passengerId);
		}
		params.put("displayname", displayName);
		params.put("address", address);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("poiid", poiId);
		params.put("place_type", placeType);
		params.put("srctag", srcTag);
		return params;
	}

	@Override
	public String toString() {
		return "PoiDeleteParam{" +
				"passengerId='" + passengerId + '\'' +
				", cityId='" + cityId + '\'' +
				", displayName='" + displayName + '\'' +
				", address='" + address + '\'' +
				", lat=" + lat +
				", lng=" + lng +
				", placeType=" + placeType +
				", srcTag=" + srcTag +
                ", poiId='" + poiId + '\'' +
				'}';
	}
}
