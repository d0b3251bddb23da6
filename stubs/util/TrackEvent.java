// Stand-in for the navigation SDK's tracking (util.TrackEvent): the SDK is not served; sends an event through Omega.
package util;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class TrackEvent {

    private final String name;
    private final Map<String, Object> attrs = new HashMap<>();

    private TrackEvent(String name) {
        this.name = name;
    }

    public static TrackEvent create(String name) {
        return new TrackEvent(name);
    }

    public TrackEvent add(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void send() {
        Omega.trackEvent(name, attrs);
    }
}
