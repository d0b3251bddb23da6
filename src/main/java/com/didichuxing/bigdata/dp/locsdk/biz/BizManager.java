package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

/**
 * Holds the context the location business state is kept against.
 */
public class BizManager {
    private static final BizManager INSTANCE = new BizManager();
    private volatile Context context;

    public static BizManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
