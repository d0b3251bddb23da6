// Stand-in for the storage SDK's named preference store (package storage): not served; keeps the values in the app's SharedPreferences of that name.
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.AppContext;

public final class PreferenceStore {

    private final SharedPreferences sp;

    private PreferenceStore(SharedPreferences sp) {
        this.sp = sp;
    }

    public static PreferenceStore getStore(String name) {
        return new PreferenceStore(AppContext.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
