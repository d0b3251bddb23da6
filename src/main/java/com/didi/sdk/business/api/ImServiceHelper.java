package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The pages' entrance to the IM SDK (chat with the passenger of an order). The SDK registers its
 * {@link ImEngine} in {@link ServiceHub}; without one, IM is off and the pages offer the phone only.
 */
public final class ImServiceHelper {

    /** The IM SDK as the pages use it. */
    public interface ImEngine {
        /** The id of the chat with the order's passenger, 0 when there is none yet. */
        long getSessionId(IMServiceProvider.IMOrder order);

        void openChat(Context context, IMServiceProvider.IMOrder order);

        /** Hands the SDK the order as it is now (status, passenger), so its chat follows the trip. */
        void syncOrder(IMServiceProvider.IMOrder order);
    }

    private static final ImServiceHelper INSTANCE = new ImServiceHelper();

    private ImServiceHelper() {
    }

    public static ImServiceHelper getInstance() {
        return INSTANCE;
    }

    private static ImEngine engine() {
        return ServiceHub.getInstance().get(ImEngine.class);
    }

    public boolean isImEnabled() {
        return engine() != null;
    }

    public long getSessionId(IMServiceProvider.IMOrder order) {
        ImEngine e = engine();
        return e == null || order == null ? 0 : e.getSessionId(order);
    }

    public void openChat(Context context, IMServiceProvider.IMOrder order) {
        ImEngine e = engine();
        if (e != null && order != null) {
            e.openChat(context, order);
        }
    }

    public void syncOrder(IMServiceProvider.IMOrder order) {
        ImEngine e = engine();
        if (e != null && order != null) {
            e.syncOrder(order);
        }
    }
}
