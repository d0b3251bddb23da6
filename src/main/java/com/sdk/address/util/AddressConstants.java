/*
 * Holds shared constants for the address and POI selection code: integer header modes, string tags
 * and keys, locale tags, switch names, and a few integer mode and type values. Most members are
 * compile-time constants. mapChooseMode, defaultMapType and fallbackMapType are plain mutable
 * statics, so any code in the process can change them, and every reader then sees the new value.
 */
package com.sdk.address.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddressConstants {

    /** Header states of the POI pages: typing an address, or the plain header (city list). */
    public static final int HEADER_NORMAL_MODE = 0;
    public static final int HEADER_SEARCH_MODE = 1;

    public static final String MAP_ADDRESS = "map-address";

    public static final String SUG_MAP_CHOOSE_T = "sug_map_choose_t";
    public static final String NO_SUG_MAP_CHOOSE_T = "no_sug_map_choose_t";
    public static final String REC_MAP_CHOOSE_T = "rec_map_choose_t";

    public static final String SUG_BOTTOM_MAP_CHOOSE_T = "sug_bottom_map_choose_t";
    public static final String TOP_TAB_MAP_CHOOSE_T = "top_tab_map_choose_t";


    /**
     * The action strings below all share the sdk_address_ prefix and differ only by suffix, so a
     * new one needs a suffix not already in use to stay distinguishable from the others.
     */
    public static final String ACTION_LOGOUT_BROADCAST = "sdk_address_logout_broadcast_action";
    public static final String ACTION_CITY_SELECTED = "sdk_address_city_selected_action";
    public static final String ACTION_CITY_SELECTED_FOR_INNER = "sdk_address_city_selected_action_for_inner";

    public static final String ACTION_DEPARTURE_SELECTED = "sdk_address_departure_selected_action";
    public static final String ACTION_ADDRESS_SELECTED = "sdk_address_address_selected_action";
    public static final String ACTION_HOME_AND_COMPANY_SELECTED = "sdk_address_home_and_company_selected_action";
    public static final String ACTION_UPDATE_COMPANY_ADDRESS = "sdk_address_update_company_address";
    public static final String ACTION_REC_LEFT_DRAG = "sdk_address_rec_left_drag_action";

    public static final String ACTION_FINISH_SUG_ACTIVITY = "sdk_address_finish_sug_activity";

    public static final String ENTER_POI_CONFIRM_BY_ADDRESS_PAGE = "enter_poi_confirm_by_address_page";
    public static final String ENTER_POI_CONFIRM_BY_WAY_POINT_PAGE = "enter_poi_confirm_by_way_point_page";

    public final static String MAP_CHOOSE_TYPE_PARAM = "map_choose_type_param";
    public final static String MAP_DESTINATION_MODE_PARAM = "map_destination_mode_param";


    public final static String CODE = "code";
    /**
     * Locale tags use the language-REGION form with a hyphen, as in zh-CN, rather than an
     * underscore.
     */
    public final static String LOCALE_ZH_CN = "zh-CN";
    public final static String LOCALE_EN_US = "en-US";
    public final static String TOP_TIP_CONTENT_SEARCH_ENTRANCE = "top_tip_content_search_entrance";

    public final static String ADDR = "addr";
    public final static String ADDRESS_TYPE_KEY = "addressType";

    public final static String REC = "rec";
    public final static String SUG_SWITCH = "sug_switch";
    public final static String REC_SWITCH = "rec_switch";
    public final static String NORESULT_SWITCH = "noresult_switch";

    public final static String SEARCH_RECORD_SWITCH = "SEARCH_RECORD_SWITCH";

    public static final String NATIVE_MAP_END_DRAG_MAP = "native_map_end_drag_map";


    /**
     * Source retention means the compiler drops this annotation, so it cannot be seen through
     * reflection at run time; it declares no members and only marks map-choose-type values in
     * source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapChooseType {
    }

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final boolean FLAG_DISABLED = false;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_SECOND = 2;
    /**
     * Not final: it starts at TYPE_ONE (1), can be reassigned anywhere, and is shared by all
     * readers in the process.
     */
    public static int mapChooseMode = TYPE_ONE;
    public static final boolean FLAG_OFF = false;

    public static int defaultMapType = TYPE_SECOND;

    /**
     * Defined as TYPE_SECOND, so its value is 2, and a change to TYPE_SECOND changes both.
     */
    public final static int LEVEL_TWO = TYPE_SECOND;
    /**
     * Not final, unlike LEVEL_TWO above, so its starting value 3 can be overwritten at run time.
     */
    public static int fallbackMapType = 3;

    public static final int DEFAULT_TYPE = TYPE_ONE;

}
