// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; one set of map settings.
package com.didi.map.setting.sdk.business.data;

public class MapSettingData {
    public String name;
    public int styleId;
    public boolean darkMode;
    public boolean voiceEnabled = true;
    public boolean trafficEnabled = true;
    public boolean compassEnabled = true;
    public int mapType;
    public int language;
}
