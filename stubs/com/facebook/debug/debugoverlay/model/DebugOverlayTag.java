// Stand-in for React Native's debug overlay tag: React Native's runtime can't run here (see com/facebook/react).
package com.facebook.debug.debugoverlay.model;

/** A named category of debug overlay messages. */
public class DebugOverlayTag {
    public final String name;
    public final String description;
    public final int color;

    public DebugOverlayTag(String name, String description, int color) {
        this.name = name;
        this.description = description;
        this.color = color;
    }

    @Override
    public String toString() {
        return name;
    }
}
