/*
 * Gson model for the home page's location caption. LocationData holds the city, the POI name, a
 * show/hide status and a server-chosen refresh interval, and it also serves as a MainView item.
 * hasLocationInfo decides whether the caption is shown, and getRefreshIntervalMillis turns the
 * interval into a usable delay.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.tools.utils.CountDownFormatter;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.MainView;

import java.io.Serializable;

/**
 * 定位文案展示结构体
 *
 */
public class HomeLocNetResponse extends HomeResponse<HomeLocNetResponse.LocationData> implements Serializable {


    /**
     * 主页定位文案信息
     */
    public static class LocationData implements MainView.Item {
        /**
         * 默认不展示定位文案
         */
        public static final int STATUS_NONE = 0;
        /**
         * 展示定位文案
         */
        public static final int STATUS_ACTIVE = 1;

        /**
         * 最小刷新间隔：10s
         */
        public static final long MIN_REFRESH_INTERVAL_SECONDS = 10;

        /**
         * 默认刷新间隔：3min
         */
        public static final long DEFAULT_REFRESH_INTERVAL_MS = 3 * 60 * 1000;

        /**
         * 当前城市
         */
        @SerializedName("city_name")
        public String cityName;

        /**
         * 是否需要展示逆地址文案
         */
        @SerializedName("status")
        public int viewStatus;

        /**
         * 刷新间隔
         */
        @SerializedName("time_interval")
        public long refreshIntervalInSeconds;

        /**
         * 当前定位POI名称
         */
        @SerializedName("poi_name")
        public String poiName;


        public boolean hasLocationInfo() {
            // True only when status is 1 and the two names are not both empty. For example, status
            // 1 with an empty cityName and poiName "X" gives true, while status 0 always gives
            // false.
            return viewStatus == STATUS_ACTIVE && !(CountDownFormatter.isEmpty((CharSequence) cityName) && CountDownFormatter.isEmpty((CharSequence) poiName));
        }

        /**
         * get refresh interval in millis
         */
        public long getRefreshIntervalMillis() {
            // Seconds below 10, including 0 when the key is missing, fall back to 180000 ms. For
            // example, 30 gives 30000 ms and 5 gives 180000 ms.
            return refreshIntervalInSeconds >= MIN_REFRESH_INTERVAL_SECONDS ? refreshIntervalInSeconds * 1000 : DEFAULT_REFRESH_INTERVAL_MS;
        }

        @Override
        public String toString() {
            return "GeoReverseResponse{, cityName='" + cityName + '\'' + ", viewStatus=" + viewStatus + ", refreshIntervalInSeconds=" + refreshIntervalInSeconds + ", poiName='" + poiName + '\'' + '}';
        }

        @Override
        public Object asItem() {
            // The item is its own payload, so the view receives this LocationData directly.
            return this;
        }

        @Override
        public int getItemType() {
            return 14;
        }
    }
}
