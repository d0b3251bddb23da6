// Stand-in for the map settings SDK (com.didi.map.setting.sdk): not served; whether the driver turned the navigation voice off.
package com.didi.map.setting.sdk;

public final class SettingHelper {

    private static volatile boolean voiceForbidden;

    private SettingHelper() {
    }

    public static void setVoiceForbidden(boolean forbidden) {
        voiceForbidden = forbidden;
    }

    public static boolean isVoiceForbidden() {
        return voiceForbidden;
    }
}
