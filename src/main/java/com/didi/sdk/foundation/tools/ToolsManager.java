package com.didi.sdk.foundation.tools;

/**
 * The app's view flags (kept by {@link ViewUtil}).
 */
public final class ToolsManager {

    private static final ToolsManager INSTANCE = new ToolsManager();

    private ToolsManager() {
    }

    public static ToolsManager getInstance() {
        return INSTANCE;
    }

    /** Clears the flag. */
    public void cancel(int flag) {
        ViewUtil.getInstance().clearFlag(flag);
    }
}
