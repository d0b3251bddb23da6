// Stand-in for the navigation SDK's NavDataListener: the map/navigation engine SDK is not served; receives raw navigation data records.
package com.didi.navi.outer;

public interface NavDataListener {
    void onNavData(int type, byte[] data);
}
