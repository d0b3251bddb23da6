package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.broadorder.BroadOrderConstants;
import com.didi.sdk.foundation.tools.BroadcastUtil;

/**
 * Opens an order's page from the pages that list orders: the serving page registered in
 * {@link ActivityRouter} ({@link ActivityRouter#PAGE_SERVING}) with the order's id.
 */
public final class OrderNavigator {

    private static final OrderNavigator INSTANCE = new OrderNavigator();

    private OrderNavigator() {
    }

    public static OrderNavigator getInstance() {
        return INSTANCE;
    }

    /** Asks the pages that list orders (the home page) to load them again. */
    public void refreshOrders() {
        BroadcastUtil.sendAction(BroadOrderConstants.ACTION_REFRESH);
    }

    /** False when the order has no id or no serving page is registered. */
    public boolean openOrder(Context context, OrderProvider.Order order) {
        String oid = order == null ? null : order.getOid();
        Class<? extends Activity> page = ActivityRouter.getInstance().getPage(ActivityRouter.PAGE_SERVING);
        Context c = context != null ? context : ActivityStackHelper.getInstance().getAppContext();
        if (TextUtils.isEmpty(oid) || page == null || c == null) {
            return false;
        }
        Intent intent = new Intent(c, page).putExtra("oid", oid).putExtra("params_oid", oid);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        return true;
    }
}
