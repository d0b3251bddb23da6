package com.didi.sdk.business.api;

import androidx.annotation.ColorInt;

/**
 * Settings of the barrage texts laid over pictures (BarrageNetImageView): the colour of their
 * highlighted part, the host app's highlight colour unless a host sets its own.
 */
public class BarrageConfig {

    private static final BarrageConfig INSTANCE = new BarrageConfig();

    private volatile Integer highlightColor;

    public static BarrageConfig getInstance() {
        return INSTANCE;
    }

    @ColorInt
    public int getHighlightColor() {
        Integer color = highlightColor;
        return color != null ? color : AppInfo.getInstance().getHighlightColor();
    }

    /** A null colour goes back to the app's highlight colour. */
    public void setHighlightColor(Integer color) {
        highlightColor = color;
    }
}
