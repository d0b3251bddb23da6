// Stand-in for the navigation SDK's skin engine (skin.*): the SDK is not served; a skin's colour table.
package skin;

/** A day or night skin: its colour keys are colour resource names of the app. */
public class SkinConfig {

    private final boolean night;

    public SkinConfig(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }

    /** The colour resource id of the key (0 when the app has none). */
    public int getColor(String key) {
        return SkinResources.find(key, "color", night);
    }
}
