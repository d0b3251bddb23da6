/*
 * Implements the login action API by turning each request into an Android activity launch, and
 * registers itself for ILoginActionApi through @ServiceProvider. Most methods follow the pattern
 * of actionStart: build an explicit Intent, add FLAG_ACTIVITY_NEW_TASK when the Context is not an
 * Activity, then start it. Listeners and other inputs are parked in static holders such as
 * ListenerManager, LoginThirdApi and LoginOmegaUtil instead of Intent extras; only the
 * multi-factor and one-login state values travel as extras. Which screen opens depends on session
 * and authorization checks made through the store API from OneLoginFacade.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.MultiFactorAuthActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

import java.util.Map;

import spi.ServiceProvider;

@ServiceProvider(value = ILoginActionApi.class)
public class LoginActionApi implements ILoginActionApi {

    @Override
    public void startLoginForActivityResult(@NonNull Activity activity, int requestCode) {
        // Started from an Activity, so no NEW_TASK flag is needed; the result returns to that
        // activity's onActivityResult with the given requestCode.
        Intent intent = new Intent(activity,OneLoginActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void startLoginForFragmentResult(@NonNull Fragment fragment, int requestCode) {
        // fragment.getActivity() is null while the fragment is detached, so the fragment must be
        // attached when this is called.
        Intent intent = new Intent(fragment.getActivity(),OneLoginActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public void cancelAccount(@NonNull Context context, LoginListeners.CancelAccFinishListener listener) {
        actionStart(context,CancelActivity.class);
        // The listener goes through ListenerManager and is set after the launch call, unlike
        // startVerifyCode, which stores its listener first.
        ListenerManager.setCancelAccFinishListener(listener);
    }

    @Override
    public void startBizLogin(Context context, int bizId) {
        LoginLog.log("startBizLogin bizId:" + bizId);
        // The bizId is recorded before any check, so it is stored even when no screen ends up
        // opening.
        LoginStore.getInstance().setBizId(bizId);
        // No valid session opens OneLoginActivity. A valid session whose bizId is not yet
        // authorized opens BizAuthorActivity. A valid session already authorized for that bizId
        // launches nothing.
        if (!OneLoginFacade.getStoreApi().hasValidSession()) {
            LoginLog.log("startBizLogin login activity");
            actionStart(context, OneLoginActivity.class);
        } else if (!OneLoginFacade.getStoreApi().isBizAuthorized(bizId)) {
            LoginLog.log("startBizLogin BizAuthor activity");
            actionStart(context, BizAuthorActivity.class);
        }
    }

    @Override
    public void startThirdPartySet(@NonNull Context context) {
        actionStart(context,ThirdPartySetActivity.class);
    }

    @Override
    public void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener listener) {
        if (!OneLoginFacade.getStoreApi().hasValidSession()) {
            // Without a session the user is sent to one-key login, and this call does not store
            // the listener.
            OneLoginFacade.getActionApi().startOneLogin(context);
        } else {
        actionStart(context,SetPhoneActivity.class);
        ListenerManager.setSetCellListener(listener);
        }
    }

    @Override
    public void startModifyEmail(@NonNull Context context, LoginListeners.ModifyEmailListener listener) {
        Intent intent = new Intent(context,SetEmailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        ListenerManager.setModifyEmailListener(listener);
    }

    @Override
    public void startLoginOut(Context context) {
        // A new LoginOutManager is created on every call; no instance is kept.
        new LoginOutManager().loginOut(context);
    }

    /**
     * Shared launcher for screens that need no extras. FLAG_ACTIVITY_NEW_TASK is added for
     * non-Activity contexts such as an application context, because Android will not start an
     * activity from those without it. Being final, subclasses cannot change this behavior.
     */
    public final void actionStart(Context context,Class<?> startCls) {
        Intent intent = new Intent(context,startCls);
        if ( !(context instanceof Activity) ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startOneLogin(@NonNull Context context) {
        Intent intent = new Intent(context,OneLoginActivity.class);
        if ( !(context instanceof Activity) ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    public void startMultiFactorAuth(@NonNull Context context, @MFAScene int mfaScene, String sessionId, LoginListeners.MultiFactorListener listener) {
        Intent intent = new Intent(context, MultiFactorAuthActivity.class);
        if ( !(context instanceof Activity) ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The receiving activity must read these same literal keys.
        intent.putExtra("mfa_scene", mfaScene);
        intent.putExtra("verify_session_id", sessionId);
        context.startActivity(intent);
        ListenerManager.setMultiFactorListener(listener);
    }

    @Override
    public void startOneLoginWithState(@NonNull Context context, int state) {
        Intent intent = new Intent(context,OneLoginActivity.class);
        if ( !(context instanceof Activity) ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(LoginState.LOGIN_PAGE_STATE, state);
        context.startActivity(intent);
    }

    @Override
    public void startVerifyCode(@NonNull Context context, String session, Map<String, Object> extraParams, LoginListeners.VerifyCodeListener listener) {
        // The listener, session and tracking parameters are all stored before startActivity is
        // called.
        ListenerManager.setVerifyCodeListener(listener);
        LoginThirdApi.setSession(session);
        Intent it = new Intent(context, VerifyCodeActivity.class);
        if ( !(context instanceof Activity) ) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LoginOmegaUtil.setExtraParams(extraParams);
        context.startActivity(it);
    }

    @Override
    public void startModifyPassword(@NonNull Context context, LoginListeners.ModifyPasswordListener listener) {
        actionStart(context,SetPwdActivity.class);
        ListenerManager.setModifyPasswordListener(listener);
    }
}
