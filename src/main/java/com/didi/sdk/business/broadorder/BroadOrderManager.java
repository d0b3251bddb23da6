package com.didi.sdk.business.broadorder;

/**
 * The broad-order changes as the home page hears them, joined with the real manager
 * ({@link com.didi.sdk.business.core.broadorder.BroadOrderManager}): a listener set here is the
 * real manager's listener, and a change reported here reaches it too.
 */
public final class BroadOrderManager {

    /** Hears the broad-order changes. */
    public interface Listener extends com.didi.sdk.business.core.broadorder.BroadOrderManager.Listener {
    }

    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    private BroadOrderManager() {
    }

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    /** The one listener; a new one replaces the old. */
    public void setListener(Listener listener) {
        com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance().setListener(listener);
    }

    public void notifyOrderChanged() {
        com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance().notifyOrderChanged();
    }
}
