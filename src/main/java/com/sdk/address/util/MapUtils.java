/*
 * Collects static helpers for the address pages: distance and coordinate-system conversions,
 * screen size and soft-keyboard access through system services, a remote feature toggle, a
 * process-wide click throttle, checks on rec/sug responses, conversion between RpcPoi and cached
 * PoiStorageItem records, and density-based bitmap scaling. The only mutable state is
 * lastClickTime, which isClickThrottled reads and writes. The storage conversions work as a pair.
 * convertPoisToStorage keeps only valid POIs and tags each with the caller's city, source tag,
 * list type and key suffix. convertStorageToPois rebuilds RpcPoi objects from those records.
 */
package com.sdk.address.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.util.BitmapUtil;
import com.didichuxing.apollo.sdk.ToggleProvider;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.address.storage.PoiStorageItem;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图相关工具类
 */
public class MapUtils {

    private static final String DEFAULT_LEVEL_KEY = "default_level";
    private static final String EFFECTIVE_TIME_KEY = "effective_time";
    private static final String EFFECTIVE_DISTANCE_KEY = "effective_distance";
    private static final String START_POINT_DISTANCE_KEY = "android_startpoint_effective_distance";
    private static final String START_POINT_TIME_LIMIT_KEY = "android_startpoint_effective_time_limit";
    private static final String FIRST_PAGE_VIEW_LEVEL_KEY = "android_map_firstpage_viewlevel";

    private static final float DEFAULT_ZOOM = 17;

    private static final int DEFAULT_POI_SIZE = 30;

    /**
     * 防连续点击时间间隔
     */
    private static final int MIN_CLICK_INTERVAL_MS = 1000;

    /**
     * 上一次点击时间
     */
    private static long lastClickTime = 0;

    /**
     * 5分钟毫秒数
     */
    private static final int FIVE_MINUTES_MS = 5 * 60 * 1000;

    /**
     * 计算两点之间的距离,单位 m
     */
    public static double calculateDistance(LatLng latLng1, LatLng latLng2) {
        // Location.distanceBetween writes the distance in meters into result[0], and writes
        // bearings only if the array is longer, so a one-element array is enough; the float is
        // widened to double.
        float[] result = new float[1];
        Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude, result);
        return result[0];
    }

    /**
     * 坐标系字符串转换为坐标系类型值：1 bd09，2 gcj02，3 wgs84，其余为2
     */
    public static int coordinateTypeFromName(String coordinateTypeName) {
        // 2 is both the result for empty input and the fallback for any unknown name. Matching is
        // case-sensitive, so "WGS84" also yields 2, not 3.
        int coordinateType = 2;
        if (TextUtils.isEmpty(coordinateTypeName)) {
            return coordinateType;
        }
        switch (coordinateTypeName) {
            case "bd09":
                coordinateType = 1;
                break;
            case "gcj02":
                coordinateType = 2;
                break;
            case "wgs84":
                coordinateType = 3;
                break;
            default:
                break;
        }
        return coordinateType;
    }

    /**
     * 坐标系转换为字符串
     */
    public static String coordinateTypeToName(int coordinateType) {
        // Mirror of coordinateTypeFromName: any value other than 1, 2 or 3, for example 0, maps to
        // gcj02.
        String coordinateTypeName = "gcj02";
        switch (coordinateType) {
            case 1:
                coordinateTypeName = "bd09";
                break;
            case 2:
                coordinateTypeName = "gcj02";
                break;
            case 3:
                coordinateTypeName = "wgs84";
                break;
            default:
                break;
        }
        return coordinateTypeName;
    }

    /**
     * 根据地图类型返回对应的地图坐标系类型
     */
    public static String getCoordinateTypeByVendor(MapVendor mapVendor) {
        // Only MapVendor.GOOGLE gets wgs84; every other vendor, and a null vendor, gets gcj02.
        return mapVendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View editText) {
        // Does nothing if either argument is null; flag 0 requests no extra hide conditions.
        if (context != null && editText != null) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil
                    .getSystemService(context, Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 获取屏幕高度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getHeight is deprecated, hence the suppression; it reports the display height in
        // pixels.
        return display.getHeight();
    }

    /**
     * 获取屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 判断默认情况下，屏幕的宽高是否达到了大屏的标准
     *
     * @return true，如果达到了大屏幕的标准
     */
    public static boolean isLargeScreen(Context context) {
        if (null == context) {
            return false;
        }
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(localDisplayMetrics);
        // Both bounds are strict: a display 1000 high by 750 wide returns false, while 1920 high
        // by 1080 wide returns true.
        return (localDisplayMetrics.heightPixels > 1000) && (localDisplayMetrics.widthPixels > 750);
    }

    /**
     * 是否启用新的城市列表页面
     */
    public static boolean isNewCityListPageEnabled() {
        // Reads the remote toggle map_new_city_list_page on every call; the result is not cached
        // here.
        return ToggleProvider.getToggle("map_new_city_list_page").isAllowed();
    }

    /**
     * 判断两个城市是否相同
     */
    public static boolean isSameCity(RpcCity city1, RpcCity city2) {
        if (city1 != null && city2 != null) {
            // Two non-null cities match by cityId alone; names and other fields are ignored.
            return city1.cityId == city2.cityId;
        }
        // Reached when at least one argument is null: two nulls count as the same city, but
        // exactly one null does not.
        return city1 == null && city2 == null;
    }

    /**
     * Returns false for every key and default; neither parameter is read.
     */
    public static boolean checkFlag(String key,boolean defaultValue) {
        return false;
    }


    /**
     * 检查与上一次点击的间隔，并记录本次点击时间
     * @return 距上一次点击不少于 MIN_CLICK_INTERVAL_MS 时返回 true
     */
    public static boolean isClickThrottled() {
        long currentTimeMs = System.currentTimeMillis();
        // 判断是否频繁点击
        boolean throttled = (currentTimeMs - lastClickTime) < MIN_CLICK_INTERVAL_MS;
        // Updated on every call, including rejected ones. Taps spaced 400 ms apart keep pushing
        // the window forward, so all but the first are rejected. The timestamp is shared by all
        // callers.
        lastClickTime = currentTimeMs;
        return !throttled;
    }

    /**
     * 目的地推荐数据是否为空
     *
     * @param recSug 目的地推荐接口
     * @return 目的地推荐数据是否为空
     */
    public static boolean isRecSugEmpty(RpcRecSug recSug) {
        if (recSug == null || CollectionUtil.isEmpty(recSug.result)) {
            return true;
        }
        // Only the first result item is checked, so a list whose first entry is invalid counts as
        // empty even if later entries are valid.
        return !CollectionUtil.isEmpty(recSug.result) && !recSug.result.get(0).isValid();
    }

    /**
     * 将poi列表转换为storage数据类型列表
     *
     * @param sourceList            源数据列表
     * @param cityId                城市id
     * @param srcTag                来源标记
     * @param listType              列表类型
     * @param storageKeyAfterCityId 存储key后缀
     * @return 存储的数据列表
     */
    public static List<PoiStorageItem> convertPoisToStorage(List<RpcPoi> sourceList, long cityId, String srcTag, int listType,String storageKeyAfterCityId) {
        // Never returns null: a null or empty source gives an empty list, and source order is
        // kept.
        List<PoiStorageItem> result = new ArrayList<>();
        if (!CollectionUtil.isEmpty(sourceList)) {
            for (RpcPoi poi : sourceList) {
                // Because invalid POIs are filtered out here, poiToStorage never returns null
                // inside this loop.
                if (poi != null && poi.isValid()) {
                    result.add(poiToStorage(poi, cityId, srcTag, listType,storageKeyAfterCityId));
                }
            }
        }
        return result;
    }

    /**
     * 将storage数据类型列表转换为poi列表
     *
     * @param sourceList 源数据列表
     * @return poi列表， 可能为空
     */
    public static List<RpcPoi> convertStorageToPois(List<PoiStorageItem> sourceList) {
        // Null records are skipped; every other record yields exactly one RpcPoi, in the same
        // order.
        List<RpcPoi> result = new ArrayList<>();
        if (!CollectionUtil.isEmpty(sourceList)) {
            for (PoiStorageItem poi : sourceList) {
                if (poi != null) {
                    result.add(storageToPoi(poi));
                }
            }
        }
        return result;
    }

    /**
     * 将storage数据向poi数据转换
     * @param storageItem storage中的数据项
     * @return poi数据, storageItem为null时返回null.
     */
    private static RpcPoi storageToPoi(PoiStorageItem storageItem) {
        if (storageItem == null) {
            return null;
        }
        RpcPoi returnItem = new RpcPoi();
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = storageItem.getCityId();
        info.city_name = storageItem.getCityName();
        info.address = storageItem.getAddress();
        info.addressAll = storageItem.getAddressAll();
        info.displayname = storageItem.getDisplayName();
        info.fullname = storageItem.getFullName();
        // The stored srcTag is not read back, and every restored POI gets this fixed cache tag
        // instead; listType and the key suffix are dropped as well.
        info.srctag = "android_recsug_na_cache_default";
        info.lat = storageItem.getLatitude();
        info.lng = storageItem.getLongitude();
        info.coordinate_type = storageItem.getCoordinateType();
        info.poi_id = storageItem.getPoiId();
        returnItem.searchId = storageItem.getSearchId();
        returnItem.base_info = info;
        return returnItem;
    }

    /**
     * 将poi数据向storage数据转换
     *
     * @param poiItem poi数据
     * @return storage中的数据项, 如果poi中没有足够的数据则返回null.
     */
    private static PoiStorageItem poiToStorage(RpcPoi poiItem, long cityId, String srcTag, int listType,String storageKeyAfterCityId) {
        if (poiItem == null || !poiItem.isValid()) {
            return null;
        }
        PoiStorageItem returnItem = new PoiStorageItem();
        // storageCityId is the city the caller files the record under, which can differ from the
        // POI's own city_id set on the next line.
        returnItem.setStorageCityId(cityId);
        returnItem.setCityId(poiItem.base_info.city_id);
        returnItem.setCityName(poiItem.base_info.city_name);
        returnItem.setAddress(poiItem.base_info.address);
        returnItem.setAddressAll(poiItem.base_info.addressAll);
        returnItem.setDisplayName(poiItem.base_info.displayname);
        returnItem.setFullName(poiItem.base_info.fullname);
        returnItem.setLatitude(poiItem.base_info.lat);
        returnItem.setLongitude(poiItem.base_info.lng);
        returnItem.setCoordinateType(poiItem.base_info.coordinate_type);
        returnItem.setPoiId(poiItem.base_info.poi_id);
        returnItem.setSrcTag(srcTag);
        returnItem.setListType(listType);
        returnItem.setStorageKeySuffix(storageKeyAfterCityId);

        return returnItem;
    }

    public static Bitmap bitmapTransition(Context context, Bitmap src) {
        // Thin alias of scaleForDensity.
        return scaleForDensity(context, src);
    }

    public static Bitmap scaleForDensity(Context context, Bitmap src) {
        // With no context, the source bitmap is returned unscaled.
        if (context == null) {
            return src;
        }
        // The bitmap is treated as drawn for density 3. Density 2.0 gives a factor of 0.667, so a
        // 300 by 300 source becomes 200 by 200. Density 3.0 gives exactly 1, and src is returned
        // untouched.
        float scaleVal = context.getResources().getDisplayMetrics().density / 3;
        // 缩放比例不为1时才缩放
        if (Float.compare(scaleVal,1) != 0) {
            float width = src.getWidth() * scaleVal;
            float height = src.getHeight() * scaleVal;
            return BitmapUtil.resizeBitmap(src, width, height, ImageView.ScaleType.CENTER_CROP, true);
        }
        return src;
    }
}
