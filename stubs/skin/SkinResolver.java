// Stand-in for the navigation SDK's skin engine (skin.*): the SDK is not served; resolves skin keys to the app's resources.
package skin;

/** Resolves a skin key to a colour or drawable resource of the day or night skin (0 when the app has none). */
public class SkinResolver {

    private final boolean night;

    public SkinResolver(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }

    public int getColorResourceId(String key) {
        return SkinResources.find(key, "color", night);
    }

    public int getDrawableResourceId(String key) {
        return SkinResources.find(key, "drawable", night);
    }
}
