// Stand-in for the navigation SDK's skin engine (skin.SkinFactory): the SDK is not served; makes the day skin.
package skin;

public final class SkinFactory {

    private SkinFactory() {
    }

    public static NavSkin createDaySkin() {
        return new NavSkin(false);
    }
}
