package com.didi.sdk.business.api;

/**
 * The look of the cancel pages: the colour that the server's {@code <b>..</b>}/{@code {..}} marks
 * are highlighted in (the brand orange unless a flavour sets its own).
 */
public final class CancelStyle {

    private static final CancelStyle INSTANCE = new CancelStyle();

    private volatile String highlightColor = "#FC9153";

    private CancelStyle() {
    }

    public static CancelStyle getInstance() {
        return INSTANCE;
    }

    public String highlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String color) {
        if (color != null && !color.isEmpty()) {
            highlightColor = color;
        }
    }
}
