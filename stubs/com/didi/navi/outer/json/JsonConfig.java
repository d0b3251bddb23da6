// Stand-in for the navigation SDK's JsonConfig: the map/navigation engine SDK is not served; where and how route JSON is requested.
package com.didi.navi.outer.json;

public class JsonConfig {
    public String url;
    public int timeoutMs = 10_000;
}
