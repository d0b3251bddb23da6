package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver's profile shown by the pages (name, avatar, the page that edits them):
 * kept per driver in preferences, so a page shows the last known profile before the server answers.
 */
public final class UserInfoService {

    /** Told when the profile changed or a page asked for a refresh. */
    public interface Listener {
        void onUserInfoChanged(UserInfoService service);
    }

    private static final UserInfoService INSTANCE = new UserInfoService();
    private static final String PREFS = "user_info";

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile long driverId = -1;
    private volatile String name;
    private volatile String headUrl;
    private volatile String infoUrl;

    private UserInfoService() {
    }

    public static UserInfoService getInstance() {
        return INSTANCE;
    }

    /** Loads the stored profile of the driver signed in now (nothing stored: empty). */
    public void initialize() {
        long id = DriverInfoService.getInstance().getDriverId();
        SharedPreferences prefs = prefs();
        driverId = id;
        name = prefs == null ? null : prefs.getString(id + ".name", null);
        headUrl = prefs == null ? null : prefs.getString(id + ".head_url", null);
        infoUrl = prefs == null ? null : prefs.getString(id + ".info_url", null);
    }

    /** Keeps the profile the server sent for the signed-in driver and tells the listeners. */
    public void update(String name, String headUrl, String infoUrl) {
        long id = DriverInfoService.getInstance().getDriverId();
        this.driverId = id;
        this.name = name;
        this.headUrl = headUrl;
        this.infoUrl = infoUrl;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(id + ".name", name).putString(id + ".head_url", headUrl)
                    .putString(id + ".info_url", infoUrl).apply();
        }
        notifyListeners();
    }

    /** Re-reads the profile (another driver may have signed in) and tells the listeners to reload. */
    public void refresh() {
        initialize();
        notifyListeners();
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onUserInfoChanged(this);
        }
    }

    private static SharedPreferences prefs() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
