package com.didi.unifylogin.listener;

import android.app.Activity;

import com.didi.unifylogin.listener.pojo.WebViewModel;

import java.util.List;

/**
 * The callbacks the login SDK hands its results to; ListenerManager holds the registered ones.
 */
public class LoginListeners {

    /** Told when a login finishes with a stored token, or when the user leaves the login. */
    public interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    /** Told when the login flow leaves for another page of the host. */
    public interface LoginJumpListener {
        void onJump(Activity activity, String target);
    }

    /** Told when the user has logged out and the store is cleared. */
    public interface LoginOutListener {
        void onSuccess();
    }

    /** Told of every new token the store keeps. */
    public interface TokenListener {
        void onSucc(String token);
    }

    /** Told when a business logs in or is authorized. */
    public interface BizLoginListener {
        void onSuccess(int bizId);
    }

    public interface VerifyCodeListener {
        void onSuccess(Activity activity, String code);

        void onCancel();
    }

    /**
     * The host's face verification, run for the login's face page (PreFaceFragment): it verifies the
     * signed-in user with the param and tells the result once.
     */
    public interface FaceListener {
        void onFaceVerify(Activity activity, com.didi.unifylogin.listener.pojo.FaceParam param, FaceResultListener result);
    }

    /** The end of one face verification: code 0 passed; sessionId is the verification's session. */
    public interface FaceResultListener {
        void onResult(int code, String sessionId, String msg);
    }

    public interface MultiFactorListener {
        void onSuccess(String ticket);

        void onFailure(int errno, String msg);
    }

    public interface ModifyEmailListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    public interface ModifyPasswordListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    public interface LocationListener {
        android.location.Location getLocation();
    }

    public interface ExtraInfoListener {
        java.util.Map<String, Object> getExtraInfo();
    }

    public interface CancelAccFinishListener {
        void onSuccess();
    }

    public interface GlobalizationListener {
        String getLanguage();
    }

    /** Supplies the language the country list is sorted for ("zh-CN" sorts by pinyin). */
    public interface LocaleListener {
        String getLanguage();
    }

    public interface WhatsAppListener {
        boolean isWhatsAppEnabled();
    }

    public interface LoadingViewListener {
        void showLoading(Activity activity);

        void hideLoading();
    }

    public interface WebViewListener {
        void open(WebViewModel model);
    }

    public interface SetCellListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    public interface LoginInterceptor {
        boolean onIntercept(Activity activity);
    }

    public interface GetParamsListener {
        java.util.Map<String, Object> getParams();
    }

    public interface CustomStateFragment {
        androidx.fragment.app.Fragment getFragment(int state);
    }

    public interface PrivacyListener {
        boolean isPrivacyAgreed();
    }

    public interface GuidePermissionsDelegate {
        void onPermissionsResult(Activity activity, List<String> deniedPermissions);
    }

    public interface LoginBaseActivityDelegate {
        void onCreate(Activity activity);

        void onDestroy(Activity activity);
    }

    public interface ValidateTicketListener {
        void onSuccess();

        void onError(String msg);
    }

    public interface WanderListener {
        void onSuccess();

        void onError(Exception e);
    }

    public interface PasswordVerifyListener {
        void onSucess();

        void onError(int errno, String msg);
    }

    public interface PassportServerCallback {
        void onResult(int errno, String msg);

        void onError(Exception e);
    }

    public interface OttListener<T> {
        void onSuccess(T ott);

        void onError(Exception e);
    }
}
