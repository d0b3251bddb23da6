/*
 * Holds the setup of a POI selection flow: start and end point pairs, way points, a city list,
 * display flags, callbacks and request settings. buildSelectParams starts from the common map,
 * lets the user-info callback replace token and user_id, and adds is_search when it is positive.
 * copy and clone both use Object.clone, so a copy shares its lists, pairs and callbacks with the
 * original. The static constants are numeric codes and scene strings offered to callers.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * C is the element type of the city list; getCityList keeps only the elements that are RpcCity.
 */
public class PoiSelectParam<A, C> extends CommonParam implements Cloneable {
    /**
     * The placeType field starts at this same value, 8.
     */
    public static final int defaultPlaceType = 8;

    public static final int addressType1 = 1;
    public static final int addressType2 = 2;
    public static final int addressType3 = 3;
    public static final int addressType4 = 4;
    public static final int addressType5 = 5;

    public static final int headerShowType1 = 1;
    public static final int headerShowType2 = 2;
    public static final int headerShowType3 = 3;
    public static final int headerShowType4 = 4;

    public static final int confirmPageType1 = 1;
    public static final int confirmPageType2 = 2;
    public static final int confirmPageType3 = 3;
    public static final int confirmPageType4 = 4;

    public static final int sourceType0 = 0;
    public static final int sourceType1 = 1;
    public static final int sourceType2 = 2;

    public static final int selectTime1 = 1;
    public static final int selectTime2 = 2;

    public static final int searchEnabled = 1;

    public static final String extraAddressParam = "ExtraAddressParam";

    public static final String businessCar = "business_car";
    public static final String address = "address";
    public static final String change = "change";
    public static final String pickAirport = "pick_airport";
    public static final String dropAirport = "drop_ariport";
    public static final String call_car = "call_car";
    public static final String book = "book";
    public static final String home = "home";
    public static final String company = "company";
    public static final String airportDestination = "airport_destination";
    public static final String pickupConfirmList = "pickupconfirm_list";
    public static final String dropoffConfirmList = "dropoff_confirm_list";
    public static final String pinCheChe = "pincheche";
    public static final String yueGang = "yuegang";
    public static final String babyCar = "baby_car";
    public static final String disableCar = "disable_car";
    public static final String tripAssistant = "trip_assistant";
    public static final String indvDestination = "indvdestination";
    public static final String indvPickup = "indvpickup";
    public static final String homePage = "homepage";
    public static final String smallMapHomePage = "smallmaphomepage";
    public static final String homePageNoMap = "homepage_nomap";
    public static final String sfcHomePage = "sfchomepage";
    public static final String wayPoint = "waypoint";
    public static final String confirmPage = "confirmpage";
    public static final String sfcConfirmPage = "sfcconfirmpage";
    public static final String selectDropoffMap = "select_dropoff_map";
    public static final String pickupConfirm = "pickupconfirm";
    public static final String dropoffConfirm = "dropoff_confirm";
    public static final String intercityCarpool = "intercity_carpool";

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1743290509223551494L;
    /**
     * The getter returns this same list, not a copy, so callers that change it change this object.
     */
    private ArrayList<C> cities;

    public void setCities(ArrayList<C> cities) {
        this.cities = cities;
    }

    public ArrayList<C> getCities() {
        return cities;
    }

    /** The cities of the list that are RpcCity entries (null without a list). */
    public ArrayList<com.sdk.poibase.model.city.RpcCity> getCityList() {
        // A missing list gives null, not an empty list. Otherwise a new list is returned that
        // drops every element that is not an RpcCity, so a list of one RpcCity and one other
        // object gives size 1.
        if (cities == null) {
            return null;
        }
        ArrayList<com.sdk.poibase.model.city.RpcCity> list = new ArrayList<>();
        for (C c : cities) {
            if (c instanceof com.sdk.poibase.model.city.RpcCity) {
                list.add((com.sdk.poibase.model.city.RpcCity) c);
            }
        }
        return list;
    }

    /**
     * 智能选点入口，来源控制
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMode {
    }

    /**
     * 统一选点场景
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectMode {
    }

    /**
     * 按页面类型分类
     */
    public @interface AirportMode {
    }

    public String assist;
    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;
    public StationInfo stationInfo;
    public FenceInfo recFenceInfo;
    public boolean isUseStationCardInConfirmPage = true;
    public boolean isUseStyleWithV5ForConfirmPage = false;

    @Deprecated
    public boolean isDispalyDestinationMapEntrance = false;
    public boolean isDispalyDestinationMapEntranceV6 = false;
    public int entranceDepartureConfirmPageType;

    public int placeType = 8;
    public String primaryId;
    public String mansearch;
    public int headerShowType;
    public String entrancePageId;
    public String searchHint;
    public String confirmEntrancePage;
    /** How the POI confirm page was entered (e.g. "enter_poi_confirm_by_way_point_page"). */
    public String enterPoiConfirmPageType;
    public boolean isShowStationInfo;
    public GetUserInfoCallback getUserInfoCallback;

    /**
     * The default of 1 equals addressType1.
     */
    public int addressType = 1;

    public String city_name;
    public int city_id;
    public String query;
    public ArrayList<RpcPoi> recommends;
    public String order_type = "0";

    public String businessType = "";
    public int isHomeAndCompanySet = 0;

    public CommonAddressCallback commonAddressCallback;

    public CommonAddressControlType commonAddressControlType;

    public String currentTraceId = "";

    public String textSearchSessionID = "";

    public boolean showSelectCity = true;

    public boolean canSelectCity = true;

    public boolean isSearchCityMode = false;
    public boolean showCommonAddress = true;

    public float fontScale = 0.0f;
    public boolean isCrossCity = false;
    public boolean showAllCity = false;
    public boolean hideHomeCompany = false;
    public boolean isShowCommonAddress = false;

    public boolean isShowLocation = false;
    public String requestScene;
    public int requestPageNum;
    public String flightNo;

    public SearchTextCallback searchTextCallback;
    public ManagerCallback managerCallback;
    public String is_test;
    public String is_no_cache;
    public int selectTime;
    //是否需要【家】和【公司】组件，0：不需要 1：需要
    public int isNeedCommon = 0;
    public String departure_time;

    /**
     * 交通网络图
     */
    public boolean isDisplayTrafficReport = true;
    /**
     * 是否显示选择城市 默认true
     */
    public boolean isShowCityIndexControlView = true;
    /**
     * 是否已确认常用地址 默认false
     */
    public boolean isConfirmed = false;
    //wifi信息
    public String wifiInfor;

    /**
     * 是否显示途径点引导气泡 默认false
     */
    public boolean isShowWayPointNewGuidebubble = false;
    /**
     * 序列化的途径点数据
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<WayPointDataPair>();

    /**
     * 是否显示途经点完成按钮 默认false
     */
    public boolean isShowWayPointCompleteButton = false;

    /**
     * 是否需要激活Top Tab 默认false
     */
    public boolean isNeedEnableClickCityTopTab = false;

    /**
     * 出发确认页是否显示Tips，默认false
     */
    public boolean isShowTipsInDepartureConfirmPage = false;

    /**
     * 是否需要展示顶部切换地点tips
     */
    public boolean showAddressSwitch = true;

    /**
     * 是否支持回退旧版模式
     */
    public boolean isSupportRespectOldMode = false;

    /**
     * isSearch 是否执行搜索
     * 0 默认不执行搜索
     * 1 执行搜索
     */
    public int isSearch = 0;
    /**
     * 提示文案资源id，0不显示
     */
    public int toastTextRes = 0;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Although declared to throw, this delegates to copy, which catches the exception itself
        // and would return null instead.
        return copy();
    }

    /**
     * 是否设置了起始点
     */
    public boolean hasStartPoi() {
        // A pair with no POI, or one whose base info is invalid, counts as not set.
        return startPoiAddressPair != null
                && startPoiAddressPair.hasRpcPoi();
    }
    /**
     * 是否设置了终点
     */
    public boolean hasEndPoi() {
        return endPoiAddressPair != null
                && endPoiAddressPair.hasRpcPoi();
    }
    public PoiSelectParam copy() {
        PoiSelectParam param = null;
        try {
            // super.clone reaches Object.clone, a field-by-field copy; since this class implements
            // Cloneable it does not throw here.
            param = (PoiSelectParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 在公共参数上添加用户信息和搜索标记
     *
     * @param context
     * @return
     */
    public Map<String, Object> buildSelectParams(Context context) {
        // The common map is built first so the callback values below can replace its token and
        // user_id.
        Map<String, Object> params = buildCommonParams(context);

        if (getUserInfoCallback != null) {
            // Callback values replace the common ones only when non-empty; an empty callback token
            // leaves the token field's value, if any, in place.
            if (!TextUtils.isEmpty(getUserInfoCallback.getToken())) {
                params.put("token", getUserInfoCallback.getToken());
            }

            if (!TextUtils.isEmpty(getUserInfoCallback.getUserId())) {
                params.put("user_id", getUserInfoCallback.getUserId());
            }
        }

        if (isSearch > 0) {
            params.put("is_search", isSearch);
        }

        return params;
    }

    public String getUserId() {
        // Without a callback this returns "", and it does not fall back to the inherited userId
        // field.
        return getUserInfoCallback != null ? getUserInfoCallback.getUserId() : "";
    }

    public HashMap<String, Object> newExtraMap() {
        // A new, empty map on each call.
        return new HashMap<>();
    }
}
