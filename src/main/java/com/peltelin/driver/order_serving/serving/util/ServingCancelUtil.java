package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Context;

/**
 * Cancels of a served order started from a card (through {@link CancelUtil}).
 */
public final class ServingCancelUtil {

    private ServingCancelUtil() {
    }

    /** The driver cancels the order from the page that context is. */
    public static void recordCancel(Context context, String orderId) {
        CancelUtil.cancel(context instanceof Activity ? (Activity) context : null, orderId);
    }
}
