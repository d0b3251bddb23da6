package com.didi.nav.sdk.common.navigation;

/** How a navigation panel is set up by its page. */
public class NavigationOptions {

    public static class Option {
        /** The order scene (pick-up, on trip ...); see DiDiNavigationContract.NavigationView. */
        public int scene;
        public boolean useChangeModeBtn;
        /** The display option handed to the navigation listener once the panel is ready. */
        public int displayOption;
        public boolean showSpeedView;
    }
}
