/*
 * Holds the shared string keys for broad-order code: action names and parameter names. The
 * strive-success action is prefixed with the app's package name, which is read once when this
 * class is initialised.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

import com.didi.sdk.business.api.AppInfo;

public class BroadOrderConstants {

    /**
     * 播单展示View打开
     */
    public static final String ACTION_VIEW_SHOW = "action_serial_view_show";

    /**
     * 已接播单展示View打开
     */
    public static final String ACTION_RECEIVED_VIEW_SHOW = "action_serial_received_view_show";

    /**
     * 抢单成功
     */
    public static final String ACTION_STRIVE_SUCCESS = AppInfo.getInstance().getPackageName() + ".action_strive_success";

    /**
     * These parameter keys are fixed strings, with no package-name prefix.
     */
    public static final String BROAD_ORDER_PARAM = "param_serial_broad_order";
    public static final String STRIVE_OID_PARAM = "param_serial_strive_oid";
}
