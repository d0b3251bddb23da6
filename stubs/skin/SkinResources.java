// Stand-in for the navigation SDK's skin engine (skin.*): the SDK is not served; skin keys are resource names of the app.
package skin;

import android.content.Context;

import appcontext.ApplicationHolder;

/** Finds the resource a skin key names in the running app: "key_night" first at night, then "key". */
final class SkinResources {

    private SkinResources() {
    }

    static int find(String key, String type, boolean night) {
        if (key == null || key.isEmpty()) {
            return 0;
        }
        Context context = ApplicationHolder.getContext();
        String pkg = context.getPackageName();
        if (night) {
            int id = context.getResources().getIdentifier(key + "_night", type, pkg);
            if (id != 0) {
                return id;
            }
        }
        return context.getResources().getIdentifier(key, type, pkg);
    }
}
