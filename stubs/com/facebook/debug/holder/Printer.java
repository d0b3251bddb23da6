// Stand-in for React Native's debug printer: React Native's runtime can't run here (see com/facebook/react).
package com.facebook.debug.holder;

import com.facebook.debug.debugoverlay.model.DebugOverlayTag;

/** Where React Native's debug messages go. */
public interface Printer {
    void logMessage(DebugOverlayTag tag, String message, Object... args);

    void logMessage(DebugOverlayTag tag, String message);

    boolean shouldDisplayLogMessage(DebugOverlayTag tag);
}
