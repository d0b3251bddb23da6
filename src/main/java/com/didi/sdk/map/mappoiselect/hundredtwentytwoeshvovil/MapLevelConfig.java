/*
 * Reads map zoom levels and small feature switches from remote toggles, and falls back to built-in
 * constants when a toggle is off or lacks a parameter. Every method queries its toggle afresh on
 * each call, so results can change at runtime and nothing is cached here. Zoom levels are chosen
 * by page and layout: the home page and the pickup-confirm page each have their own experiment,
 * and widget or minimum-size layouts read separate keys. The adsorb rate reads a value chosen by
 * drag count and writes it to the debug log under the shared tag.
 */
package com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.ApolloToggle;

public class MapLevelConfig {

    /**
     * Log tag, assigned in the static block and also used for the adsorb-rate log line.
     */
    public static final String TAG;
    public static final String DISABLE_FIX_STARTBIZ_MOVE_MAP_SWITCH = "map_disable_fix_startbiz_move_map_to_rgeo";

    private static final String HOMEPAGE_MAP_LEVEL_EXPERIMENT = "map_homepage_bestview_maplevel_android";
    private static final String KF_HOMEPAGE_LEVEL_EXPERIMENT = "kf_homepage_bestview_maplevel_AB";

    private static final String NORMAL_WIDGET_LEVEL_KEY = "normal_maplevel_widget";
    private static final String NORMAL_LEVEL_KEY = "normal_maplevel";
    private static final String MIN_WIDGET_LEVEL_KEY = "min_maplevel_widget";
    private static final String MIN_LEVEL_KEY = "min_maplevel";
    private static final String BUG_FIX_RESET_EXPERIMENT = "map_bug_fix_reset_control";
    private static final String REMOVE_FENCE_BEFORE_REQUEST_KEY = "remove_fence_before_request";
    private static final String REMOVE_REGO_REPLACE_SWITCH = "remove_rego_replace";

    /**
     * Fallback normal zoom of getNormalLevel, whether or not the widget layout is asked for.
     */
    public static final float WIDGET_MAP_LEVEL = 17.0f;
    private static final float NORMAL_MAP_LEVEL = 18.0f;
    private static final float DEFAULT_MIN_LEVEL = 14.0f;

    private static final String ROAM_FOLD_STRATEGY_SWITCH = "roam_mapPickUpTitle_foldStrategy";

    private static final float NEAREST_RATE_DEFAULT = 0.05f;

    private static final String CONFIRM_START_LEVEL_EXPERIMENT = "map_confirmstart_bestview_maplevel_android";

    static {
        TAG = "hundredtwentytwotbrzim";
    }


    /**
     * 获取地图最小级别
     */
    public static float getMinMapLevel() {
        // Uses a different experiment than getMapLevel and reads only the non-widget minimum key;
        // with the toggle off the level is 14.
        ApolloToggle envToggle = ApolloSdk.getToggle(KF_HOMEPAGE_LEVEL_EXPERIMENT);
        if (envToggle.allow()) {
            return envToggle.getParams().getValue(MIN_LEVEL_KEY, DEFAULT_MIN_LEVEL);
        }
        return DEFAULT_MIN_LEVEL;
    }

    /**
     * 上车点标题折叠策略开关
     */
    public static boolean isRoamFoldStrategy() {
        ApolloToggle toggle = ApolloSdk.getToggle(ROAM_FOLD_STRATEGY_SWITCH);
        return toggle.allow();
    }

    /**
     * Poi选择自动吸附
     */
    public static boolean isDistanceAdsorbAfterPoi() {
        ApolloToggle toggle = ApolloSdk.getToggle("android_enable_distance_adsorb_after_poi");
        return toggle.allow();
    }

    /**
     * 根据地图拖拽次数获取不同的吸附距离
     * 拖拽次数 0, 1, 2次及2次以上分别读取不同配置, 默认0.05
     */
    public static float getAdsorbRate(int drageTimes) {
        // Drag count picks the key: 0 reads max_range, 1 reads middle_range, and 2 or more reads
        // min_range. A negative count or a disabled toggle keeps 0.05. Values come back as strings
        // and are parsed, so a non-numeric value throws NumberFormatException.
        float nearestRate = NEAREST_RATE_DEFAULT;
        ApolloToggle adosorbRateRography = ApolloSdk.getToggle("drag_map_5-1-0");
        if (adosorbRateRography.allow()) {
            if (drageTimes == 0) {
                String rate = adosorbRateRography.getParams().getValue("max_range", "0.05");
                nearestRate = Float.parseFloat(rate);
            } else {
                if (drageTimes == 1) {
                    String rate = adosorbRateRography.getParams().getValue("middle_range", "0.05");
                    nearestRate = Float.parseFloat(rate);
                } else if (drageTimes > 1) {
                    String rate = adosorbRateRography.getParams().getValue("min_range", "0.05");
                    nearestRate = Float.parseFloat(rate);
                }
            }
        }
        PoiUtils.log(TAG, "getAdosorbRate-toggle.allow()=" + adosorbRateRography.allow() + "--nearestRate=" + nearestRate + "--mapdragTimes=" + drageTimes);
        return nearestRate;
    }


    /**
     * 是否在请求poi选择前就清空围栏信息
     * 0:不开启  1：开启
     */
    public static boolean isRemoveFenceBeforeRequest() {
        ApolloToggle apolloToggle = ApolloSdk.getToggle(BUG_FIX_RESET_EXPERIMENT);
        // The parameter is read without checking allow(), so only a value of exactly 1 turns this
        // on; 0, a missing key or any other number gives false.
        int px = apolloToggle.getParams().getValue(REMOVE_FENCE_BEFORE_REQUEST_KEY, 0);
        if (px == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取地图最小级别
     */
    public static float getMapLevel(String pageID, boolean isMinSize) {
        // Any page other than the two named, including null, gets 14; for the home page, isMinSize
        // switches to the widget minimum key.
        if ("homepage".equals(pageID)) {
            ApolloToggle envToggle = ApolloSdk.getToggle(HOMEPAGE_MAP_LEVEL_EXPERIMENT);
            if (envToggle.allow()) {
                String minLevelKey = isMinSize ? MIN_WIDGET_LEVEL_KEY : MIN_LEVEL_KEY;
                return (float) envToggle.getParams().getValue(minLevelKey, DEFAULT_MIN_LEVEL);
            }
        } else if ("pickupconfirm".equals(pageID)) {
            ApolloToggle envToggle = ApolloSdk.getToggle(CONFIRM_START_LEVEL_EXPERIMENT);
            if (envToggle.allow()) {
                return (float) envToggle.getParams().getValue(MIN_LEVEL_KEY, DEFAULT_MIN_LEVEL);
            }
        }
        return DEFAULT_MIN_LEVEL;
    }

    public static float getNormalMapLevel() {
        ApolloToggle envToggle = ApolloSdk.getToggle(CONFIRM_START_LEVEL_EXPERIMENT);
        if (envToggle.allow()) {
            String normalLevelKey = NORMAL_LEVEL_KEY;
            // Reads the pickup-confirm experiment, not the home page one, with 18 as the fallback.
            return (float) envToggle.getParams().getValue(normalLevelKey, NORMAL_MAP_LEVEL);
        }
        return NORMAL_MAP_LEVEL;
    }

    public static float getNormalLevel(boolean isWidget, boolean isUnusualOrderBiz) {
        ApolloToggle envToggle = ApolloSdk.getToggle(HOMEPAGE_MAP_LEVEL_EXPERIMENT);
        if (envToggle.allow()) {
            String normalLevelKey;
            // An unusual order business always reads the plain normal key, even when isWidget is
            // true.
            if (isUnusualOrderBiz) {
                normalLevelKey = NORMAL_LEVEL_KEY;
                return (float) envToggle.getParams().getValue(normalLevelKey, WIDGET_MAP_LEVEL);
            }
            normalLevelKey = isWidget ? NORMAL_WIDGET_LEVEL_KEY : NORMAL_LEVEL_KEY;
            return (float) envToggle.getParams().getValue(normalLevelKey, WIDGET_MAP_LEVEL);
        }
        return WIDGET_MAP_LEVEL;
    }

    public static boolean isDisableFixStartbizMoveMap() {
        return ApolloSdk.getToggle(MapLevelConfig.DISABLE_FIX_STARTBIZ_MOVE_MAP_SWITCH).allow();
    }

    public static boolean isRemoveRegoReplace() {
        ApolloToggle apolloToggle = ApolloSdk.getToggle(BUG_FIX_RESET_EXPERIMENT);
        // Shares its experiment with isRemoveFenceBeforeRequest but reads a different key; here
        // too only 1 means true.
        int px = apolloToggle.getParams().getValue(REMOVE_REGO_REPLACE_SWITCH, 0);
        if (px == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true unconditionally; no toggle is consulted.
     */
    public static boolean isEnabled() {
        return true;
    }
}
