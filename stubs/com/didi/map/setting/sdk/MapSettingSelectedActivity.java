// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK and its screens are not served; the navigation-app choice opens the picker.
package com.didi.map.setting.sdk;

import androidx.fragment.app.FragmentActivity;

/** Entry of the "choose your navigation app" page: opens the picker {@link MapSettingWindowActivity}. */
public final class MapSettingSelectedActivity {

    private MapSettingSelectedActivity() {
    }

    public static void launch(FragmentActivity activity, boolean openNav, String from, boolean statusBar, int cityId) {
        SettingLogger.log("MapSettingSelected", "launch from " + from + " city " + cityId);
        MapSettingWindowActivity.start(activity, openNav, statusBar, false);
    }
}
