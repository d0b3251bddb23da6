/*
 * Holds the string keys used in the launch and page performance maps and the integer launch-mode
 * codes. getLaunchModeName turns a code into a readable name for logs and the launch info map.
 */
package com.didi.tools.performance;

public class PerformanceKeys {
    /**
     * SafetyMode stores a fixed -1 under this key in the launch info map.
     */
    public static final String KEY_IMPORTANCE = "importance";

    /**
     * The value stored under this key is one of the MODE_ codes below, chosen in SafetyMode from
     * the app's first task.
     */
    public static final String KEY_LAUNCH_MODE = "launchMode";

    // 启动模式名称
    public static final String KEY_LAUNCH_MODE_NAME = "launchModeName";

    // 主页面名称
    public static final String KEY_MAIN_PAGE_NAME = "main_page_name";

    // launch启动。
    public static final int MODE_LAUNCH = 1;

    // 非launch启动，即被其他页面拉端。
    public static final int MODE_PULL_START = 2;

    // 自启动
    public static final int MODE_SELF_START = 3;

    public static final String KEY_TECH_DAGGER_LAUNCH = "tech_dagger_launch";

    public static final String KEY_TECH_DAGGER_PAGE = "tech_dagger_page";

    /**
     * Maps 1, 2 and 3 to their names; any other code, for example 0, falls to the default and
     * yields an empty string rather than an error.
     */
    public static String getLaunchModeName(int launchMode) {
        switch (launchMode) {
            case MODE_LAUNCH:
                return "launch启动";
            case MODE_PULL_START:
                return "拉端启动";
            case MODE_SELF_START:
                return "自启动";
            default:
                return "";
        }
    }

    public static final String KEY_TYPE = "type";

    public static final String KEY_NAME = "name";

    public static final String KEY_EXTRAS = "extras";

    public static final String KEY_EXCLUDE_TIMES = "excludeTimes";

    public static final String KEY_FIRST_LOAD_COST = "first_load_cost";
    public static final String KEY_ENTIRE_LOAD_COST = "entire_load_cost";
    public static final String KEY_TOTAL_COST = "total_cost";

    public static final String KEY_BASICS = "basics";

    public static final String KEY_CUSTOMS = "customs";

    public static final String KEY_API_TOTAL_COST = "api_total_cost";

    public static final String KEY_APIS = "apis";

    public static final String KEY_PROCESS_1 = "process1";

    public static final String KEY_PROCESS_2 = "process2";

    public static final String KEY_STAGES = "stages";

    public static final String KEY_STAGES_TOTAL_DURATION = "stages_total_duration";

    public static final String KEY_PAGES = "pages";

    public static final String KEY_PAGE_TOTAL_COST = "page_total_cost";

    public static final String KEY_ANDROID = "android";
}
