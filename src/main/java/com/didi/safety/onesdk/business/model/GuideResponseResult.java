package com.didi.safety.onesdk.business.model;

/**
 * Guide answer parts shared by the SDK's businesses.
 */
public class GuideResponseResult {

    /** Theme colours of the pages as "#RRGGBB" text; the SDK's orange when the server gives none. */
    public static class ViewColor {
        public String themeColor = "#FF7E33";
        public String gradientStartColor = "#FF5303";
        public String gradientEndColor = "#FF9143";
    }
}
