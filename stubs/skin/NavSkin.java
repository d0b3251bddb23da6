// Stand-in for the navigation SDK's skin engine (skin.NavSkin): the SDK is not served; a day or night skin of the navigation popups.
package skin;

public class NavSkin extends MapSkin {
    public NavSkin(boolean night) {
        super(night);
    }
}
