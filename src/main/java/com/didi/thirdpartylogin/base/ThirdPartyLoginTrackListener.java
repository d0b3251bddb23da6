/*
 * Receives tracking calls: onEvent from trackEvent on the caller's thread, and onReport then
 * onTrack from reportTrack on a worker thread.
 */
package com.didi.thirdpartylogin.base;

import java.util.Map;

public interface ThirdPartyLoginTrackListener {
    void onEvent(String eventId, AbsThirdPartyLoginBase thirdPartyLoginBase);

    void onReport(AbsThirdPartyLoginBase thirdPartyLoginBase, String eventId, String eventName, Map<String, Object> otherInfo);

    void onTrack(AbsThirdPartyLoginBase thirdPartyLoginBase, String eventId, Map<String, Object> otherInfo);
}
