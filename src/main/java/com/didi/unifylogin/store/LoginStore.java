package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account: token (ticket), uid, phone, role and login time, kept in the app's
 * SharedPreferences once a context is set (in memory before), plus the flow's transient values.
 */
public class LoginStore {

    public static final String PREFS = "one_login_store";
    private static final String K_TOKEN = "token";
    private static final String K_REFRESH = "refresh_token";
    private static final String K_UID = "uid";
    private static final String K_PHONE = "phone";
    private static final String K_ROLE = "role";
    private static final String K_LOGIN_TIME = "login_time";
    private static final String K_STATUS = "login_status";
    private static final String K_SESSION = "session_id";
    private static final String K_LOGIN_TYPE = "login_type";
    private static final String K_VERIFIED = "verified";
    private static final String K_SECRET = "secret";
    private static final String K_EMAIL = "email";
    private static final String K_HAS_PWD = "has_password";
    private static final String K_PERMISSION_ASKED = "permission_asked";
    private static final String K_PERMISSION_TIME = "permission_time";

    private static final LoginStore INSTANCE = new LoginStore();

    private SharedPreferences prefs;
    private final Map<String, Object> memory = new HashMap<>();

    /** Token kept for the flow's pages (the last ticket handed out). */
    public String token;
    private String password;
    private boolean needRefresh;
    private boolean lawChecked;
    private int bizId = -1;
    private AllBizStatusData bizStatus;
    private Map<String, String> appData;

    private LoginStore() {
    }

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    /** The application context the store was started with, or null before the login SDK started. */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /** Moves the store into the app's SharedPreferences (called when the login SDK starts). */
    public static synchronized void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (context == null || INSTANCE.prefs != null) {
            return;
        }
        synchronized (INSTANCE) {
            INSTANCE.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            for (Map.Entry<String, Object> entry : INSTANCE.memory.entrySet()) {
                INSTANCE.put(entry.getKey(), entry.getValue());
            }
            INSTANCE.memory.clear();
        }
        INSTANCE.token = INSTANCE.getString(K_TOKEN);
    }

    // ---------------------------------------------------------------- login result

    /**
     * Keeps a successful sign-in: token, uid, phone (the one typed, else the answer's), role,
     * session and the time; then tells the token listeners.
     */
    public void saveLoginResponse(BaseLoginSuccessResponse response, FragmentMessenger messenger) {
        if (response == null) {
            return;
        }
        String phone = messenger != null && !TextUtils.isEmpty(messenger.getPhone()) ? messenger.getPhone() : response.cell;
        synchronized (this) {
            put(K_TOKEN, response.ticket);
            put(K_REFRESH, response.refreshTicket);
            put(K_UID, response.uid);
            put(K_PHONE, phone);
            put(K_ROLE, response.role);
            put(K_LOGIN_TIME, System.currentTimeMillis());
            put(K_STATUS, 1);
            put(K_SESSION, response.sessionId);
            put(K_LOGIN_TYPE, response.loginType);
            put(K_VERIFIED, response.verified);
            token = response.ticket;
        }
        notifyToken(response.ticket);
    }

    public void saveLoginInfo(String token, String refreshToken, long lastLoginTime, int role) {
        synchronized (this) {
            put(K_TOKEN, token);
            put(K_REFRESH, refreshToken);
            put(K_LOGIN_TIME, lastLoginTime);
            put(K_ROLE, role);
            put(K_STATUS, TextUtils.isEmpty(token) ? 0 : 1);
            this.token = token;
        }
        notifyToken(token);
    }

    private void notifyToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        for (LoginListeners.TokenListener listener : ListenerManager.getTokenListeners()) {
            listener.onSucc(token);
        }
    }

    /** Forgets the account (logout): every kept login value and the flow's values. */
    public synchronized void clear() {
        for (String key : new String[]{K_TOKEN, K_REFRESH, K_UID, K_ROLE, K_LOGIN_TIME, K_STATUS,
                K_SESSION, K_LOGIN_TYPE, K_VERIFIED, K_SECRET, K_EMAIL, K_HAS_PWD}) {
            remove(key);
        }
        token = null;
        password = null;
        bizStatus = null;
        appData = null;
        bizId = -1;
    }

    // ---------------------------------------------------------------- getters / setters

    public String getToken() {
        return getString(K_TOKEN);
    }

    public String getTicket() {
        return getToken();
    }

    public String getLoginToken() {
        return getToken();
    }

    public String getRefreshToken() {
        return getString(K_REFRESH);
    }

    public long getUid() {
        return getLong(K_UID);
    }

    public String getPhone() {
        return getString(K_PHONE);
    }

    public void setPhone(String phone) {
        put(K_PHONE, phone);
    }

    public int getRole() {
        return (int) getLong(K_ROLE);
    }

    /** The kept role when the phone is the kept one, else -1. */
    public int getRoleForPhone(String phone) {
        if (phone == null || !phone.equals(getPhone())) {
            return -1;
        }
        return getRole();
    }

    public long getLoginTime() {
        return getLong(K_LOGIN_TIME);
    }

    public int getLoginStatus() {
        return (int) getLong(K_STATUS);
    }

    public int getLoginType() {
        return (int) getLong(K_LOGIN_TYPE);
    }

    public String getSessionId() {
        return getString(K_SESSION);
    }

    public void setSessionId(String sessionId) {
        put(K_SESSION, sessionId);
    }

    public boolean isVerified() {
        return getBoolean(K_VERIFIED);
    }

    public String getSecret() {
        return getString(K_SECRET);
    }

    public String getEmail() {
        return getString(K_EMAIL);
    }

    public void setEmail(String email) {
        put(K_EMAIL, email);
    }

    public boolean hasPassword() {
        return getBoolean(K_HAS_PWD);
    }

    public void setHasPassword(boolean hasPassword) {
        put(K_HAS_PWD, hasPassword);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isLawChecked() {
        return lawChecked;
    }

    public void setLawChecked(boolean lawChecked) {
        this.lawChecked = lawChecked;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setBizStatus(AllBizStatusData bizStatus) {
        this.bizStatus = bizStatus;
    }

    /** The kept status of a business, or null when the backend sent none for it. */
    public AllBizStatusData.BizInfo getBizInfo(int bizId) {
        AllBizStatusData data = bizStatus;
        if (data == null || data.getBizInfos() == null) {
            return null;
        }
        for (AllBizStatusData.BizInfo info : data.getBizInfos()) {
            if (info != null && info.getBizId() == bizId) {
                return info;
            }
        }
        return null;
    }

    public void setAppData(Map<String, String> appData) {
        this.appData = appData;
    }

    public Map<String, String> getAppData() {
        return appData;
    }

    public boolean isPermissionAsked() {
        return getBoolean(K_PERMISSION_ASKED);
    }

    public void setPermissionAsked(boolean asked) {
        put(K_PERMISSION_ASKED, asked);
        put(K_PERMISSION_TIME, System.currentTimeMillis());
    }

    public long getPermissionRequestTime() {
        return getLong(K_PERMISSION_TIME);
    }

    // ---------------------------------------------------------------- storage

    private synchronized void put(String key, Object value) {
        if (prefs == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Number) {
            editor.putLong(key, ((Number) value).longValue());
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    private synchronized void remove(String key) {
        put(key, null);
    }

    private synchronized String getString(String key) {
        if (prefs == null) {
            Object v = memory.get(key);
            return v == null ? null : String.valueOf(v);
        }
        return prefs.getString(key, null);
    }

    private synchronized long getLong(String key) {
        if (prefs == null) {
            Object v = memory.get(key);
            return v instanceof Number ? ((Number) v).longValue() : 0L;
        }
        return prefs.getLong(key, 0L);
    }

    private synchronized boolean getBoolean(String key) {
        if (prefs == null) {
            Object v = memory.get(key);
            return v instanceof Boolean && (Boolean) v;
        }
        return prefs.getBoolean(key, false);
    }
}
