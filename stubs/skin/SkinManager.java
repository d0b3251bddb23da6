// Stand-in for the navigation SDK's skin engine (skin.*): the SDK is not served; holds the day/night mode.
package skin;

/** The current skin mode; views take the resolver or config of the mode at the time they ask. */
public final class SkinManager {

    private static volatile boolean night;

    private SkinManager() {
    }

    public static void setNight(boolean isNight) {
        night = isNight;
    }

    public static boolean isNight() {
        return night;
    }

    public static SkinResolver getSkinResolver() {
        return new SkinResolver(night);
    }

    public static SkinConfig getDefaultConfig() {
        return new SkinConfig(night);
    }

    /** The map skin of the current mode. */
    public static MapSkin getDefaultSkin() {
        return new MapSkin(night);
    }
}
