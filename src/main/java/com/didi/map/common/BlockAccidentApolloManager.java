package com.didi.map.common;

/** Whether the block/accident window of the current scene opens by itself. */
public final class BlockAccidentApolloManager {

    private static volatile boolean currentSceneWindowAutoShow;

    private BlockAccidentApolloManager() {
    }

    public static void setCurrentSceneWindowAutoShow(boolean autoShow) {
        currentSceneWindowAutoShow = autoShow;
    }
}
