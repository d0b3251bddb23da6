// Stand-in for the navigation SDK's theme package (theme.*): the SDK is not served; the day theme.
package theme;

public final class DaySkin extends SkinTheme {

    private static final DaySkin INSTANCE = new DaySkin();

    private DaySkin() {
        super(false);
    }

    public static SkinTheme get() {
        return INSTANCE;
    }
}
