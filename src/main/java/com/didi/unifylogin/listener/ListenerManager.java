/*
 * Keeps the login module's callbacks in process-wide static state, so code that registers a
 * callback and code that later uses it need share nothing but this class. Five kinds (login, jump,
 * logout, token and biz login) can have many subscribers. Each of those kinds lives in its own
 * ConcurrentLinkedQueue with add, remove and get methods. Every other kind, and the base activity
 * delegate, has a single slot that a setter overwrites and a getter reads. Nothing here invokes a
 * listener: callers fetch a queue or slot and dispatch themselves, so a listener must be
 * registered before the event it waits for.
 */
package com.didi.unifylogin.listener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Every member is static and the class keeps no instance state, so all callers in the process see
 * the same registrations until they are removed or overwritten.
 */
public class ListenerManager {

    /**
     * Single slot: each set replaces the previous delegate, and the getter returns null until the
     * first set.
     */
    public static LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate;

    /**
     * A ConcurrentLinkedQueue lets one thread iterate while another adds or removes. Its iterators
     * are weakly consistent, so a listener added during a dispatch may or may not receive that
     * event, and none throws ConcurrentModificationException. The queue keeps insertion order and
     * keeps duplicates.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> loginListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> loginJumpListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> loginOutListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> tokenListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> bizLoginListeners = new ConcurrentLinkedQueue<>();

    /**
     * This and the single-listener fields after it each hold at most one callback; a second
     * registration replaces the first rather than joining it.
     */
    public static LoginListeners.VerifyCodeListener verifyCodeListener;

    public static LoginListeners.FaceListener faceListener;

    public static LoginListeners.MultiFactorListener multiFactorListener;

    public static LoginListeners.ModifyEmailListener modifyEmailListener;

    public static LoginListeners.ModifyPasswordListener modifyPasswordListener;

    public static LoginListeners.LocationListener locationListener;

    public static LoginListeners.ExtraInfoListener extraInfoListener;

    public static LoginListeners.CancelAccFinishListener cancelAccFinishListener;

    public static LoginListeners.GlobalizationListener globalizationListener;

    public static LoginListeners.WhatsAppListener whatsAppListener;

    public static LoginListeners.LoadingViewListener loadingViewListener;

    public static LoginListeners.WebViewListener webViewListener;

    public static LoginListeners.SetCellListener setCellListener;

    public static LoginListeners.LoginInterceptor loginInterceptor;

    public static LoginListeners.GetParamsListener getParamsListener;

    public static LoginListeners.CustomStateFragment customStateFragment;

    public static LoginListeners.PrivacyListener privacyListener;

    public static LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate;
    /**
     * Works like the other single slots, though its setter and getter sit at the end of the class.
     */
    public static LoginListeners.LocaleListener localeListener;

    public static void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate) {
        ListenerManager.loginBaseActivityDelegate = loginBaseActivityDelegate;
    }

    /**
     * ConcurrentLinkedQueue rejects null elements, so passing null throws NullPointerException.
     * Nothing checks for duplicates: adding the same listener twice puts it in the queue twice,
     * and a caller iterating the queue reaches it twice per event.
     */
    public static void addLoginListener(LoginListeners.LoginListener loginListener) {
        loginListeners.add(loginListener);
    }

    public static void addLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener) {
        loginJumpListeners.add(loginJumpListener);
    }

    public static void addLoginOutListener(LoginListeners.LoginOutListener loginOutListener) {
        loginOutListeners.add(loginOutListener);
    }

    public static void addTokenListener(LoginListeners.TokenListener tokenListener) {
        tokenListeners.add(tokenListener);
    }

    public static void addBizLoginListener(LoginListeners.BizLoginListener bizLoginListener) {
        bizLoginListeners.add(bizLoginListener);
    }

    /**
     * Passing null clears the slot; the listener set before is dropped without being told.
     */
    public static void setVerifyCodeListener(LoginListeners.VerifyCodeListener verifyCodeListener) {
        ListenerManager.verifyCodeListener = verifyCodeListener;
    }

    public static void setFaceListener(LoginListeners.FaceListener faceListener) {
        ListenerManager.faceListener = faceListener;
    }

    public static void setMultiFactorListener(LoginListeners.MultiFactorListener multiFactorListener) {
        ListenerManager.multiFactorListener = multiFactorListener;
    }

    public static void setModifyEmailListener(LoginListeners.ModifyEmailListener modifyEmailListener) {
        ListenerManager.modifyEmailListener = modifyEmailListener;
    }

    public static void setModifyPasswordListener(LoginListeners.ModifyPasswordListener modifyPasswordListener) {
        ListenerManager.modifyPasswordListener = modifyPasswordListener;
    }

    public static void setLocationListener(LoginListeners.LocationListener locationListener) {
        ListenerManager.locationListener = locationListener;
    }

    public static void setExtraInfoListener(LoginListeners.ExtraInfoListener extraInfoListener) {
        ListenerManager.extraInfoListener = extraInfoListener;
    }

    public static void setCancelAccFinishListener(LoginListeners.CancelAccFinishListener cancelAccFinishListener) {
        ListenerManager.cancelAccFinishListener = cancelAccFinishListener;
    }

    public static void setGlobalizationListener(LoginListeners.GlobalizationListener globalizationListener) {
        ListenerManager.globalizationListener = globalizationListener;
    }

    public static void setWhatsAppListener(LoginListeners.WhatsAppListener whatsAppListener) {
        ListenerManager.whatsAppListener = whatsAppListener;
    }

    public static void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener) {
        ListenerManager.loadingViewListener = loadingViewListener;
    }

    public static void setWebViewListener(LoginListeners.WebViewListener webViewListener) {
        ListenerManager.webViewListener = webViewListener;
    }

    public static void setSetCellListener(LoginListeners.SetCellListener setCellListener) {
        ListenerManager.setCellListener = setCellListener;
    }

    public static void setLoginInterceptor(LoginListeners.LoginInterceptor loginInterceptor) {
        ListenerManager.loginInterceptor = loginInterceptor;
    }

    public static void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener) {
        ListenerManager.getParamsListener = getParamsListener;
    }

    public static void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment) {
        ListenerManager.customStateFragment = customStateFragment;
    }

    public static void setPrivacyListener(LoginListeners.PrivacyListener privacyListener) {
        ListenerManager.privacyListener = privacyListener;
    }

    public static void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate) {
        ListenerManager.guidePermissionsDelegate = guidePermissionsDelegate;
    }

    /**
     * Returns what the last setLoginBaseActivityDelegate stored, or null if none has run; because
     * the field is public, a direct assignment elsewhere shows up here too.
     */
    public static LoginListeners.LoginBaseActivityDelegate getLoginBaseActivityDelegate() {
        return loginBaseActivityDelegate;
    }

    /**
     * Returns the live queue, not a copy, so callers see later additions and removals and can also
     * change it directly, bypassing the add and remove methods.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> getLoginJumpListeners() {
        return loginJumpListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> getBizLoginListeners() {
        return bizLoginListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> getTokenListeners() {return tokenListeners;}

    /**
     * Like every single-slot getter, this returns null when nothing was set, so callers must check
     * before invoking it.
     */
    public static LoginListeners.VerifyCodeListener getVerifyCodeListener() {
        return verifyCodeListener;
    }

    public static LoginListeners.FaceListener getFaceListener() {
        return faceListener;
    }

    public static LoginListeners.MultiFactorListener getMultiFactorListener() {
        return multiFactorListener;
    }

    public static LoginListeners.ModifyEmailListener getModifyEmailListener() {
        return modifyEmailListener;
    }

    public static LoginListeners.ModifyPasswordListener getModifyPasswordListener() {
        return modifyPasswordListener;
    }

    public static LoginListeners.LocationListener getLocationListener() {
        return locationListener;
    }

    public static LoginListeners.ExtraInfoListener getExtraInfoListener() {
        return extraInfoListener;
    }

    public static LoginListeners.CancelAccFinishListener getCancelAccFinishListener() {
        return cancelAccFinishListener;
    }

    public static LoginListeners.GlobalizationListener getGlobalizationListener() {
        return globalizationListener;
    }

    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    public static LoginListeners.LoadingViewListener getLoadingViewListener() {
        return loadingViewListener;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static LoginListeners.SetCellListener getSetCellListener() {
        return setCellListener;
    }

    public static LoginListeners.LoginInterceptor getLoginInterceptor() {
        return loginInterceptor;
    }

    /**
     * The method shares its name with the field it returns; Java keeps method and field names
     * apart, so this compiles, and callers write getParamsListener() to read the slot that
     * setGetParamsListener fills.
     */
    public static LoginListeners.GetParamsListener getParamsListener() {
        return getParamsListener;
    }

    public static LoginListeners.CustomStateFragment getCustomStateFragment() {
        return customStateFragment;
    }

    public static LoginListeners.PrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public static LoginListeners.GuidePermissionsDelegate getGuidePermissionsDelegate() {
        return guidePermissionsDelegate;
    }

    /**
     * Removes one occurrence, matched by equals; if the listener was added twice, one copy stays
     * registered. Removing a listener that is absent, or null, leaves the queue unchanged.
     */
    public static void removeLoginListener(LoginListeners.LoginListener loginListener) {
        loginListeners.remove(loginListener);
    }

    public static void removeLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener) {
        loginJumpListeners.remove(loginJumpListener);
    }

    public static void removeLoginOutListener(LoginListeners.LoginOutListener loginOutListener) {
        loginOutListeners.remove(loginOutListener);
    }

    public static void removeTokenListener(LoginListeners.TokenListener tokenListener) {
        tokenListeners.remove(tokenListener);
    }

    public static void removeBizLoginListener(LoginListeners.BizLoginListener bizLoginListener) {
        bizLoginListeners.remove(bizLoginListener);
    }


    /**
     * Same single-slot rule as the other setters: the new listener replaces the old one and null
     * clears it.
     */
    public static void setLocaleListener(LoginListeners.LocaleListener localeListener) {
        ListenerManager.localeListener = localeListener;
    }

    public static LoginListeners.LocaleListener getLocaleListener() {
        return localeListener;
    }
}
