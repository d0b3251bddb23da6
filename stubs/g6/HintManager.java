// Stand-in for the voice assistant SDK's hint manager (g6.HintManager): the SDK is not served; keeps how often each hint was shown.
package g6;

import android.content.Context;
import android.content.SharedPreferences;

public final class HintManager {

    private static HintManager instance;

    private final SharedPreferences prefs;

    private HintManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("voas_hints", Context.MODE_PRIVATE);
    }

    public static synchronized HintManager getInstance(Context context) {
        if (instance == null) {
            instance = new HintManager(context);
        }
        return instance;
    }

    /** Sets the count of hint type to the given value. */
    public void notify(int type, int count) {
        prefs.edit().putInt("hint_" + type, count).apply();
    }

    public int getCount(int type) {
        return prefs.getInt("hint_" + type, 0);
    }
}
