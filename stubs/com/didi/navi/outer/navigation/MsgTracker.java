// Stand-in for the navigation SDK's MsgTracker: the map/navigation engine SDK is not served; receives tracking messages of the navigation.
package com.didi.navi.outer.navigation;

public interface MsgTracker {
    void track(String event, java.util.Map<String, Object> attrs);
}
