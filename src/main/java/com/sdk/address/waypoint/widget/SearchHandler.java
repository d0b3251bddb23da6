package com.sdk.address.waypoint.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the search the list container scheduled (message 15, the query in obj). */
final class SearchHandler extends Handler {
    private final WayPointBottomAddressListContainer container;

    SearchHandler(WayPointBottomAddressListContainer container, Looper looper) {
        super(looper);
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 15) {
            container.loadAddress(true, (String) msg.obj, false);
        }
    }
}
