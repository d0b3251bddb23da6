// Stand-in for the upgrade SDK's preferences (data.SharedPrefs): the SDK's own SharedPreferences file.
package data;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {

    private final SharedPreferences sp;

    private SharedPrefs(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SharedPrefs of(Context context) {
        return new SharedPrefs(context.getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE));
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }
}
