// Stand-in for the voice assistant SDK's settings (n5.SettingManager): the SDK is not served; the assistant's on/off setting.
package n5;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingManager {

    private final SharedPreferences prefs;

    public SettingManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("voas_settings", Context.MODE_PRIVATE);
    }

    public boolean isAssistantEnabled() {
        return prefs.getBoolean("assistant_enabled", true);
    }

    public void setAssistantEnabled(boolean enabled) {
        prefs.edit().putBoolean("assistant_enabled", enabled).apply();
    }
}
