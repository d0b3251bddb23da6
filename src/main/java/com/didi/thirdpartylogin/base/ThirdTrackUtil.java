/*
 * Collects an event, an optional scene and a parameter map, then passes them to
 * ThirdPartyLoginManager.reportTrack with the scene as eventName.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdTrackUtil {

    public String event;

    public String scene;

    public Map<String, Object> params;

    public ThirdTrackUtil(String event) {
        this.event = event;
        params = new HashMap<>();
    }

    public ThirdTrackUtil(String event, String scene) {
        this.event = event;
        this.scene = scene;
        params = new HashMap<>();
    }

    public void track(final AbsThirdPartyLoginBase thirdPartyLoginBase) {
        // The same map object goes to the background task, so puts made after track may still be
        // seen.
        ThirdPartyLoginManager.reportTrack(thirdPartyLoginBase, event, scene, params);
    }

    /**
     * Skips empty keys and null values and returns this for chaining.
     */
    public ThirdTrackUtil put(final String key, Object valie) {
        if (params != null && !TextUtils.isEmpty(key) && valie != null) {
            params.put(key, valie);
        }
        return this;
    }
}
