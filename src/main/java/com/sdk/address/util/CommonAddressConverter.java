/*
 * Converts between the recommendation/suggestion RPC model and the common-address model. The two
 * buildCommonAddresses overloads turn the home_poi and company_poi of an RpcRecSug into a list of
 * at most two RpcCommonPoi entries, with home first. Each entry comes from toCommonPoi, then gets
 * a localized label as its name and the response's search id. toCommonPoi and toRpcPoi copy the
 * same set of base_info fields in opposite directions.
 */
package com.sdk.address.util;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * 公共地址工具类
 */
public class CommonAddressConverter {

    /**
     * Returns an RpcCommon with errno 0 even when neither POI is present; in that case the list is
     * empty rather than null. Unlike the Context overload, this one also sets type 3 or 4 on each
     * entry. recSug must be non-null.
     */
    public static RpcCommon buildCommonAddresses(BaseView view, RpcRecSug recSug) {
        RpcCommon commonAddress = new RpcCommon();
        commonAddress.errno = 0;
        commonAddress.commonAddresses = new ArrayList<>();
        RpcCommonPoi poi;
        // toCommonPoi returns null both for a missing POI and for one without base_info, so either
        // case leaves home out of the list.
        poi = toCommonPoi(recSug.home_poi);
        if (poi != null) {
            // 转换为公共地址
            poi.name = view.getString(R.string.poi_one_address_home_param);
            poi.type = 3; // 家
            // The response-level search_id replaces the POI's own searchId that toCommonPoi
            // copied.
            poi.searchId = recSug.search_id;
            commonAddress.commonAddresses.add(poi);
        }
        poi = toCommonPoi(recSug.company_poi);
        if (poi != null) {
            poi.name = view.getString(R.string.poi_one_address_company_param);
            poi.type = 4; // 公司
            poi.searchId = recSug.search_id;
            commonAddress.commonAddresses.add(poi);
        }
        return commonAddress;
    }

    /**
     * Same as the BaseView overload, but type keeps RpcCommonPoi's default, because toCommonPoi
     * does not set it.
     */
    public static RpcCommon buildCommonAddresses(Context context, RpcRecSug recSug) {
        RpcCommon commonAddress = new RpcCommon();
        commonAddress.errno = 0;
        commonAddress.commonAddresses = new ArrayList<>();
        RpcCommonPoi poi;
        poi = toCommonPoi(recSug.home_poi);
        if (poi != null) {
            // 转换为公共地址
            poi.name = context.getString(R.string.poi_one_address_home_param);
            poi.searchId = recSug.search_id;
            commonAddress.commonAddresses.add(poi);
        }
        poi = toCommonPoi(recSug.company_poi);
        if (poi != null) {
            poi.name = context.getString(R.string.poi_one_address_company_param);
            poi.searchId = recSug.search_id;
            commonAddress.commonAddresses.add(poi);
        }
        return commonAddress;
    }

    /**
     * RPC中Poi数据向公共地址数据转换
     */
    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        if (poi == null) {
            return null;
        }
        // Stays null when base_info is absent, so a POI with no base info converts to null rather
        // than to an empty entry.
        RpcCommonPoi site = null;
        if (poi.base_info != null) {
            site = new RpcCommonPoi();
            site.displayName = poi.base_info.displayname;
            site.address = poi.base_info.address;
            site.addressDetail = poi.base_info.addressAll;
            site.latitude = poi.base_info.lat;
            site.longitude = poi.base_info.lng;
            site.cityId = poi.base_info.city_id;
            site.cityName = poi.base_info.city_name;
            site.poi_id = poi.base_info.poi_id;
            site.countryID = poi.base_info.countryId;
            site.countryCode = poi.base_info.countryCode;
            // searchId comes from the outer RpcPoi, not from base_info.
            site.searchId = poi.searchId;
            site.srcTag = poi.base_info.srctag;
        }
        return site;
    }

    /**
     * RPC中公共地址数据向Poi数据转换
     */
    public static RpcPoi toRpcPoi(RpcCommonPoi site) {
        if (site == null) {
            return null;
        }
        // A fresh base_info is always built, so the result is non-null for any non-null input.
        // Fields that RpcCommonPoi lacks, such as fullname and coordinate_type, keep their
        // defaults.
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.displayname = site.displayName;
        poi.base_info.address = site.address;
        poi.base_info.addressAll = site.addressDetail;
        poi.base_info.lat = site.latitude;
        poi.base_info.lng = site.longitude;
        poi.base_info.city_name = site.cityName;
        poi.base_info.city_id = site.cityId;
        poi.base_info.poi_id = site.poi_id;
        poi.base_info.countryId = site.countryID;
        poi.base_info.countryCode = site.countryCode;
        poi.searchId = site.searchId;
        poi.base_info.srctag = site.srcTag;
        return poi;
    }
}
