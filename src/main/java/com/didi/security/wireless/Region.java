/*
 * Starts the token manager once per process and passes the current user's identity to native code.
 * updateUserInfo and updateUserInfoWithToken both gather phone, id and ticket from DAQUtils, and
 * the second also adds the NewTokenManager token before calling SecurityLib. A failure while
 * gathering leaves every value not yet read as an empty string.
 */
package com.didi.security.wireless;

import android.content.Context;

import com.didi.security.uuid.newtoken.NewTokenManager;

public class Region {
    public static volatile boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            NewTokenManager.getInstance().init(context);
        }
    }

    public static void release(Context context) {
    }

    public static void updateUserInfo() {
        String phone = "";
        String uid = "";
        String token = "";
        try {
            phone = DAQUtils.getUserPhone();
            uid = DAQUtils.getUserId();
            token = DAQUtils.getTicket();
        } catch (Exception e) {
        }
        try {
            // The fourth argument is null here, whereas updateUserInfoWithToken passes the new
            // token in that position.
            SecurityLib.nativeUpdate(uid, phone, token, null);
        } catch (Throwable th) {
        }
    }

    public static void updateUserInfoWithToken() {
        String phone = "";
        String uid = "";
        String token = "";
        String newToken = "";
        try {
            phone = DAQUtils.getUserPhone();
            uid = DAQUtils.getUserId();
            token = DAQUtils.getTicket();
            newToken = NewTokenManager.getInstance().getToken();
        } catch (Throwable th) {
        }
        try {
            SecurityLib.nativeUpdate2(uid, phone, token, newToken);
        } catch (Throwable e) {
        }
    }
}
