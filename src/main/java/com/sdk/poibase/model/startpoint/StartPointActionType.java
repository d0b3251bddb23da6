/*
 * String codes for what triggered a start-point change, such as returning to the located position,
 * picking a recommended or suggested POI, dragging the map, an invalid located POI, or a change of
 * product, mode, city or language.
 */
package com.sdk.poibase.model.startpoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StartPointActionType {

    public static final String BACK_TO_LOC = "back_to_loc";

    /**
     * 从推荐起点切换
     */
    public static final String REC_POI = "rec_poi";
    public static final String SUG_POI = "sug_poi";
    public static final String DRAG_MAP = "drag_map";

    public static final String LOC_POI_INVALID = "loc_poi_invalid";

    public static final String CHANGE_PRODUCT = "change_product";
    public static final String CLICK_MODE_BUTTON = "click_mode_button";
    /**
     * 跟随定位位置变化
     */
    public static final String FOLLOW_LOCATION = "follow_location";

    public static final String CHANGE_CITY = "change_city";
    public static final String CHANGE_LANG = "change_lang";

    public static final String DEFAULT = "default";

    /**
     * Has source retention only, so it is dropped at compile time, and as declared it carries no
     * members and no list of allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionTypeDef {
    }
}
