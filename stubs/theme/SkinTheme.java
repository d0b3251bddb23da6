// Stand-in for the navigation SDK's theme package (theme.*): the SDK is not served; theme keys are resource names of the app.
package theme;

import android.content.Context;

import appcontext.ApplicationHolder;

/** A theme: getValue gives the colour or drawable resource the key names ("key_night" first in the night theme). */
public class SkinTheme {

    private final boolean night;

    protected SkinTheme(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }

    public int getValue(String key) {
        Context context = ApplicationHolder.getContext();
        for (String type : new String[]{"color", "drawable"}) {
            if (night) {
                int id = context.getResources().getIdentifier(key + "_night", type, context.getPackageName());
                if (id != 0) {
                    return id;
                }
            }
            int id = context.getResources().getIdentifier(key, type, context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }
}
