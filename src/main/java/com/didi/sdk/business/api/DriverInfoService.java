package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver: id, phone, ticket and the sign-in state. The sign-in flow reports with
 * {@link #onLogin} / {@link #logout}; listeners hear every change of the state.
 */
public class DriverInfoService implements LoginService {

    private static final DriverInfoService INSTANCE = new DriverInfoService();

    private static volatile boolean sLogin;
    private static volatile long sDriverId;
    private static volatile String sPhone = "";
    private static volatile String sTicket = "";
    private static final CopyOnWriteArrayList<LoginStateListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** Called back when a logout is done. */
    public interface LogoutCallback {
        void onLogout();
    }

    protected DriverInfoService() {
    }

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    public static DriverInfoService get() {
        return INSTANCE;
    }

    /** Records a sign-in and tells the listeners. */
    public void onLogin(long driverId, String phone, String ticket) {
        sDriverId = driverId;
        sPhone = phone == null ? "" : phone;
        sTicket = ticket == null ? "" : ticket;
        AppInfo.getInstance().setDriverId(driverId);
        AppInfo.getInstance().setPhone(sPhone);
        AppInfo.getInstance().setToken(sTicket);
        setLoginState(true);
    }

    /** Forgets the driver and tells the listeners. */
    public void logout(LogoutCallback callback) {
        sDriverId = 0;
        sPhone = "";
        sTicket = "";
        AppInfo.getInstance().setDriverId(0);
        AppInfo.getInstance().setPhone("");
        AppInfo.getInstance().setToken("");
        setLoginState(false);
        if (callback != null) {
            callback.onLogout();
        }
    }

    /** Sets the state; listeners are told only when it changes. */
    public void setLoginState(boolean login) {
        if (sLogin == login) {
            return;
        }
        sLogin = login;
        for (LoginStateListener l : LISTENERS) {
            l.onLoginStateChanged(login);
        }
    }

    @Override
    public boolean isLogin() {
        return sLogin;
    }

    public boolean isLoggedIn() {
        return sLogin;
    }

    /** This service as the LoginService. */
    public LoginService getLoginManager() {
        return this;
    }

    @Override
    public void addLoginListener(LoginStateListener listener) {
        if (listener != null) {
            LISTENERS.addIfAbsent(listener);
        }
    }

    public void addLoginStateListener(LoginStateListener listener) {
        addLoginListener(listener);
    }

    public void addLoginStateChangedListener(LoginStateListener listener) {
        addLoginListener(listener);
    }

    @Override
    public void removeLoginListener(LoginStateListener listener) {
        LISTENERS.remove(listener);
    }

    /** Opens the sign-in SDK's page that changes the driver's phone number. */
    public void openChangePhone() {
        com.didi.unifylogin.api.OneLoginFacade.getActionApi()
                .startSetPhone(ActivityStackHelper.getInstance().getContext(), null);
    }

    /** Opens the sign-in SDK's page that changes the password of the account of that phone. */
    public void openPasswordPage(String phone) {
        com.didi.unifylogin.api.OneLoginFacade.getActionApi()
                .startModifyPassword(ActivityStackHelper.getInstance().getContext(), null);
    }

    public long getDriverId() { return sDriverId; }
    public long getUid() { return sDriverId; }
    public long getId() { return sDriverId; }
    public String getUserId() { return sDriverId == 0 ? "" : String.valueOf(sDriverId); }
    public String getPhone() { return sPhone; }
    public String phone() { return sPhone; }
    public String getTicket() { return sTicket; }
    public String ticket() { return sTicket; }
    public String getToken() { return sTicket; }
}
