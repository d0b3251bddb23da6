/*
 * Decides whether one-key phone login can be recommended and reports exactly one result type. With
 * no one-key login, or when it is not ready, it reports NONE. A phone already cached by the
 * one-key login is reported as PRE_PHONE right away. Otherwise it starts a 1500 ms timer and a
 * phone prefetch. Whichever comes first, the timer firing (NONE) or the prefetch's onStart
 * (PRE_PHONE or NONE, depending on isSupported), reports the result, and the shared timedOut flag
 * stops a late onStart.
 */
package com.didi.unifylogin.strategy;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.utils.LoginLog;

import java.util.Timer;
import java.util.TimerTask;

class OneKeyRecommendStrategy extends AbsRecommendStrategy {
    public static final String TAG = "OneKeyRecommendStrategy";
    /**
     * Set on the Timer thread when the timeout fires. Each startRecommend builds a new strategy,
     * so every attempt starts with false.
     */
    public boolean timedOut = false;

    public OneKeyRecommendStrategy(LoginWayHelper helper) {
        super(helper);
    }

    @Override
    public void recommendFallback() {
        notifyRecommendType(LoginWayHelper.RECOMMEND_NONE);
    }

    @Override
    public void recommend() {
        final AbsOneKeyLogin oneKeyLogin = ThirdPartyLoginManager.getOneKeyLogin();
        if (oneKeyLogin == null) {
            LoginLog.log(TAG + "->oneKeyLogin is null");
            recommendFallback();
            return;
        }
        OneKeyPhoneModel oneKeyPhoneModel = oneKeyLogin.getPhoneModel();
        // A cached non-empty phone wins with no waiting and no prefetch.
        if (oneKeyPhoneModel != null && !TextUtils.isEmpty(oneKeyPhoneModel.getPhone())) {
            LoginLog.log(TAG + "->has pre phone");
            notifyRecommendType(LoginWayHelper.RECOMMEND_PRE_PHONE);
        } else if (oneKeyLogin.isOneKeyReady()) {
            LoginLog.log(TAG + "->isGettingPhone");
            // 启动定时任务，超时打点并降级
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    LoginLog.log(TAG + "->getting phone timeout");
                    notifyRecommendType(LoginWayHelper.RECOMMEND_NONE);
                    timedOut = true;
                }
            };
            final Timer timer = new Timer();
            // Example: if onStart has not come by 1500 ms, run logs, reports NONE and sets
            // timedOut.
            timer.schedule(timerTask, LoginWayHelper.PHONE_TIMEOUT_MS);
            oneKeyLogin.preFetchPhoneNumber(new OnGetPhoneListener() {
                @Override
                public void onStart() {
                    // Only the first of timeout or onStart reports. Cancelling here stops the
                    // pending timer task, so NONE is not sent as well.
                    if (!timedOut) {
                        timer.cancel();
                        boolean isPre = oneKeyLogin.isSupported();
                        int type = LoginWayHelper.RECOMMEND_NONE;
                        if (isPre) {
                            type = LoginWayHelper.RECOMMEND_PRE_PHONE;
                        }
                        LoginLog.log("isGettingPhone " + isPre);
                        notifyRecommendType(type);
                        // init runs only after the result has been reported, and only on this
                        // non-timed-out path.
                        oneKeyLogin.init();
                    }
                }

                @Override
                public void onSuccess(OneKeyPhoneModel model) {
                    // do nothing
                }

                @Override
                public void onFail(String msg) {
                    // do nothing
                }

                @Override
                public void onFailure(String msg) {
                    onFail(msg);
                }

                @Override
                public RequestOneKeyScene getScene() {
                    // Marks this request as a prefetch, not a login.
                    return RequestOneKeyScene.PRE_FETCH;
                }
            });
        } else {
            notifyRecommendType(LoginWayHelper.RECOMMEND_NONE);
        }
    }
}
