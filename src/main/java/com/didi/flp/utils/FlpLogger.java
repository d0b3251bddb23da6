package com.didi.flp.utils;

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

/** Log lines of the fusion module. */
public final class FlpLogger {
    private FlpLogger() {
    }

    public static void d(String msg) {
        LogHelper.d(msg);
    }
}
