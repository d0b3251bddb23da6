// Stand-in for the map renderer's enlarged-picture setting (com.didi.map.outer): the renderer is not served; the size the junction picture is drawn at.
package com.didi.map.outer;

public final class EnlargPicSetting {
    public static float whRatio = 1.6f;
    public static int width;
    public static int height;

    private EnlargPicSetting() {
    }
}
