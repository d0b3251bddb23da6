// Stand-in for the navigation SDK's skin engine (skin.NightSkinFactory): the SDK is not served; makes the night skin.
package skin;

public final class NightSkinFactory {

    private NightSkinFactory() {
    }

    public static NavSkin createNightSkin() {
        return new NavSkin(true);
    }
}
