/*
 * Collects the string codes for assistant actions and system events in nested classes grouped by
 * area: search, navigation, traffic report and system. Senders and handlers can then share one
 * spelling of each code. The values do not always mirror their constant names, so use the constant
 * rather than rebuilding a string from its name.
 */
package com.didi.map.sdk.assistant.action;

public class ActionNames {

    /**
     * These codes start search suggestion features, and each value has its own prefix.
     */
    public static class SearchActions {

        public static final String FUNC_START = "sug_func_start";

        public static final String EXA_FUNC_START = "sug_exa_func_start";

        /**
         * The value of REC_FUNC_START is rec_func_star, not rec_func_start, so a literal written
         * from the name would not match it.
         */
        public static final String REC_FUNC_START = "rec_func_star";

    }

    /**
     * Navigation codes, most of which carry the navi_ prefix.
     */
    public static class NaviActions {

        public static final String FUNC_START = "navi_func_start";

        public static final String FUNC_STOP = "navi_func_stop";

        public static final String VIEW_SWITCH = "navi_view_switch";

        public static final String MODE_SWITCH = "navi_mode_switch";

        public static final String VIEW_FULL = "navi_view_full";

        public static final String VIEW_PART = "navi_view_part";

        public static final String TRAFFIC_ON = "navi_traffic_on";

        public static final String TRAFFIC_OFF = "navi_traffic_off";

        public static final String ROUTE_SWITCH = "navi_route_switch";

        /**
         * REFRESH_ROAD and CHANGE_ROAD carry no navi_ prefix, nor do EDA_FUNC_START and
         * ETA_FUNC_START below, so a test for the navi_ prefix would miss them.
         */
        public static final String REFRESH_ROAD = "refresh_road";

        public static final String CHANGE_ROAD = "change_road";

        public static final String VOICE_ON = "navi_voice_on";

        public static final String VOICE_MAX = "navi_voice_max";

        public static final String VOICE_OFF = "navi_voice_off";

        public static final String BROADCAST_CHANGE = "navi_broadcast_change";

        public static final String BROADCAST_NEXT = "navi_broadcast_next";

        public static final String POI_FUNC_START = "navi_poi_func_start";

        public static final String EDA_FUNC_START = "eda_func_start";

        public static final String ETA_FUNC_START = "eta_func_start";

        public static final String POSITION_CORRECT = "navi_position_correct";


        /**
         * The six END_REPLACE codes share the navi_end_replace_ prefix and differ only in their
         * suffix.
         */
        public static final String END_REPLACE_CONFIRM = "navi_end_replace_confirm";
        public static final String END_REPLACE_CANCEL = "navi_end_replace_cancel";
        public static final String END_REPLACE_SINGLE = "navi_end_replace_single";
        public static final String END_REPLACE_MULTIPLE = "navi_end_replace_multiple";
        public static final String END_REPLACE_IGNORE = "navi_end_replace_ignore";
        public static final String END_REPLACE_NULL = "navi_end_replace_null";


        /**
         * The traffic report codes here also lack the navi_ prefix, and the exit code for that
         * flow sits in its own class below.
         */
        public static final String TRAFFIC_REPORT_REQUEST_TYPE = "traffic_report_request_type";
        //触发交通事件播报
        public static final String ROAD_CONDITION_BROADCAST = "road_condition_broadcast";
        public static final String TRAFFIC_REPORT_REQUEST_POSITION = "traffic_report_request_position";
        public static final String TRAFFIC_REPORT_SUCCESS = "traffic_report_success";
        public static final String TURN_ON_VOICE_SQUARE = "turn_on_voice_square";

    }

    public static class TrafficReportActions {
        public static final String EXIT = "traffic_report_exit";
    }

    /**
     * Event codes that are not tied to one feature, covering errors, shutdown, display changes and
     * volume changes.
     */
    public static class SystemEvents {

        public static final String EXCEPTION = "exception";

        public static final String CHAT_BROADCAST = "chat_broadcast";

        public static final String SHUTDOWN = "shutdown";

        public static final String SHOW_NAVI_LINE = "show_navi_line";

        public static final String BRIGHT_CHANGE = "bright_change";

        public static final String MAP_THEME_CHANGE = "map_theme_change";

        public static final String TELEVI_CHANGE = "televi_change";

        public static final String MAP_SCALE_CHANGE = "map_scale_change";

        public static final String VOLUME_CHANGE = "volume_change";

        /**
         * This is a separate value from EXCEPTION, so a handler that matches exception by equality
         * will not receive it.
         */
        public static final String EXCEPTION_NET_UNAVAILABLE = "exception_net_unavailable";

        public static final String IGNORE = "ignore";

        /**
         * The two POP_OPT codes differ only in their cancel and confirm suffix.
         */
        public static final String POP_OPT_CANCEL = "pop_opt_cancel";

        public static final String POP_OPT_CONFIRM = "pop_opt_confirm";

    }

}
