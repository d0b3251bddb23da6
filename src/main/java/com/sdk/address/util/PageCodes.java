/*
 * Defines numeric page codes 101 to 107 and keeps one process-wide confirm entrance type behind a
 * plain static setter and getter. getConfirmEntrancePage maps a PoiSelectParam to the source-page
 * string reported for the confirm page.
 */
package com.sdk.address.util;

import com.sdk.poibase.PoiSelectParam;

/**
 * 页面编号
 */
public class PageCodes {

    public static final int PAGE_CODE_101 = 101;
    public static final int PAGE_CODE_102 = 102;
    public static final int PAGE_CODE_103 = 103;
    public static final int PAGE_CODE_104 = 104;
    public static final int PAGE_CODE_105 = 105;
    public static final int PAGE_CODE_106 = 106;
    public static final int PAGE_CODE_107 = 107;

    // 选点页面的类型
    private static int confirmEntranceType = -1;

    public static void setConfirmEntranceType(int type) {
        confirmEntranceType = type;
    }

    /**
     * Returns -1 until setConfirmEntranceType is first called; the value is shared by all callers
     * and is not tied to any page instance.
     */
    public static int getConfirmEntranceType() {
        return confirmEntranceType;
    }

    /**
     * 获取选点确认页的页面来源
     * @param param 选点参数
     * @return 页面来源，类型未知时为 param.confirmEntrancePage
     */
    public static String getConfirmEntrancePage(PoiSelectParam param) {

        String page = param.confirmEntrancePage;
        // Types 1 to 4 override the param's own page, so type 3, for example, returns
        // "orderblock". Any other type, such as 0, keeps param.confirmEntrancePage. param must be
        // non-null.
        switch (param.entranceDepartureConfirmPageType) {
            case 1:
                page = PageEntranceKeys.START_DESTINATION;
                break;
            case 2:
                page = "checkpage";
                break;
            case 3:
                page = "orderblock";
                break;
            case 4:
                page = "airportpage";
                break;
            default:
                break;
        }
        return page;

    }

}
