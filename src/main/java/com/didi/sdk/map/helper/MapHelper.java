package com.didi.sdk.map.helper;

/**
 * The map pages' shared state: the mode the map is shown in ({@link #MODE_NORMAL} until the host
 * sets another, e.g. the visitor mode's value of PoiSelectConfig).
 */
public final class MapHelper {

    public static final String MODE_NORMAL = "normal";

    private static final MapHelper INSTANCE = new MapHelper();

    private volatile String currentMode = MODE_NORMAL;

    private MapHelper() {
    }

    public static MapHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(String mode) {
        currentMode = mode;
    }
}
