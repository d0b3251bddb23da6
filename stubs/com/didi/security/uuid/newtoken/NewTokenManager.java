// Stand-in for the maker's device-token SDK (com.didi.security.uuid.newtoken): not in the first commit; keeps one random device token per install in private preferences.
package com.didi.security.uuid.newtoken;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class NewTokenManager {
    private static final NewTokenManager INSTANCE = new NewTokenManager();
    private static final String PREFS = "wsg_new_token";
    private static final String KEY = "token";

    private volatile String token;

    private NewTokenManager() {
    }

    public static NewTokenManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context == null || token != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, saved).commit();
        }
        token = saved;
    }

    /** The device token, or an empty string before init. */
    public String getToken() {
        String t = token;
        return t == null ? "" : t;
    }
}
