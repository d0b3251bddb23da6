// Stand-in for the navigation SDK's theme package (theme.*): the SDK is not served; the night theme.
package theme;

public final class NightSkin extends SkinTheme {

    private static final NightSkin INSTANCE = new NightSkin();

    private NightSkin() {
        super(true);
    }

    public static SkinTheme get() {
        return INSTANCE;
    }
}
