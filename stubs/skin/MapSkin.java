// Stand-in for the navigation SDK's skin engine (skin.MapSkin): the SDK is not served; the resources a skin gives its named slots.
package skin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapSkin {

    private final boolean night;
    private final Map<String, Integer> resIds = new ConcurrentHashMap<>();

    public MapSkin(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }

    public MapSkin put(String name, int resId) {
        resIds.put(name, resId);
        return this;
    }

    /** The resource of a named slot; a transparent colour for a slot the skin leaves empty. */
    public int getResId(String name) {
        Integer id = name == null ? null : resIds.get(name);
        return id != null ? id : android.R.color.transparent;
    }
}
