package com.didi.nav.sdk.common.widget.full;

import android.content.Context;

/** The V9 (map router page) variant of the yaw reason question. */
public class NavYawReasonViewV9 extends NavYawReasonView {

    public final boolean isV9;

    public NavYawReasonViewV9(Context context, boolean isV9) {
        super(context);
        this.isV9 = isV9;
    }
}
