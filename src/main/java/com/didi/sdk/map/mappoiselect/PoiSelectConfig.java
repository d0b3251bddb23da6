package com.didi.sdk.map.mappoiselect;

/**
 * The departure pin's session settings: the mode value that means visitor (not signed in) and how
 * often the user has dragged the map since the page opened, which picks the pin's adsorb distance.
 */
public final class PoiSelectConfig {

    public static final String VISITOR_MODE = "visitor";

    private static final PoiSelectConfig INSTANCE = new PoiSelectConfig();

    private volatile int dragTimes;

    private PoiSelectConfig() {
    }

    public static PoiSelectConfig getInstance() {
        return INSTANCE;
    }

    public String getVisitorValue() {
        return VISITOR_MODE;
    }

    public int getDragTimes() {
        return dragTimes;
    }

    /** One more drag of the map by the user. */
    public synchronized void addDragTimes() {
        dragTimes++;
    }

    /** A new page: no drags yet. */
    public void resetDragTimes() {
        dragTimes = 0;
    }
}
