package com.didi.sdk.business.broadorder;

/**
 * Tells the screen that hosts the home page when the broad orders change (a new order shown, an
 * order taken or gone), so that it can bring its data up to date. The broad-order screens report
 * the changes with {@link #notifyOrderChanged()}.
 */
public final class BroadOrderManager {

    /** Hears the broad-order changes. */
    public interface Listener {
        void onOrderChanged();
    }

    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    private volatile Listener listener;

    private BroadOrderManager() {
    }

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    /** The one listener; a new one replaces the old. */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyOrderChanged() {
        Listener l = listener;
        if (l != null) {
            l.onOrderChanged();
        }
    }
}
