package com.didi.nav.sdk.common.model;

/** What the navigation panel is attached with. */
public class PanelContent {

    /** The panel's order, scene and destination. */
    public static class Params {
        public String orderId;
        public int scene;
        public String destinationName;
    }
}
