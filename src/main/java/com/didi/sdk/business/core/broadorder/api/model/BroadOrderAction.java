/*
 * Holds string keys that name broad-order actions and the parameters that go with them.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import com.didi.sdk.business.api.AppContextHolder;

public class BroadOrderAction {
    /**
     * Built at class initialization from the app's package name, so it is not a compile-time
     * constant like the other keys.
     */
    public static final String actionStriveSuccess = AppContextHolder.getContext().getPackageName() + ".action_strive_success";
    public static final String actionSerialViewShow = "action_serial_view_show";
    public static final String actionSerialReceivedViewShow = "action_serial_received_view_show";

    public static final String paramSerialStriveOid = "param_serial_strive_oid";
    public static final String paramSerialBroadOrder = "param_serial_broad_order";

}
