/*
 * Declares the account operations a host app can run against the current login session: checking,
 * wandering and refreshing the ticket, verifying a password, loading business status, posting to
 * the passport service and fetching an Ott.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

public interface IExternalFunction {

    void validateTicket(Context context, LoginListeners.ValidateTicketListener listener);

    void checkWander(Context context, LoginListeners.WanderListener listener);

    void refreshTicket(Context context);

    void verifyPassword(Context context, String inputPassword, LoginListeners.PasswordVerifyListener listener);

    void requestBizStatus(Context context);

    void requestPassport(Context context, Map<String, Object> params, LoginListeners.PassportServerCallback passportCallback);

    void fetchOtt(Context context, LoginListeners.OttListener<String> listener);
}
