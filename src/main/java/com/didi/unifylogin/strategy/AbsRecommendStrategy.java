/*
 * Base for login-way recommendation strategies. The constructor copies the helper's callback and
 * activity, so a strategy must be built after the helper has both. Subclasses implement recommend
 * and recommendFallback and report one result type through notifyRecommendType or
 * notifyRecommendBack. The activity helpers do nothing when no activity is set.
 */
package com.didi.unifylogin.strategy;

import com.didi.sdk.util.ThreadRunner;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import java.util.Map;

abstract class AbsRecommendStrategy {
    public LoginWayHelper helper;
    public LoginWayHelper.RecommendBack recommendBack;
    public AbsLoginBaseActivity activity;

    public AbsRecommendStrategy(LoginWayHelper helper) {
        this.helper = helper;
        this.recommendBack = helper.recommendBack;
        this.activity = helper.activity;
    }

    public abstract void recommend();

    public void showMessage(String msg) {
        if (activity != null) {
            activity.showMessage(msg);
        }
    }
    public void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    /**
     * The callback is handed to ThreadRunner.post instead of being called inline. If no callback
     * was given, the result is dropped.
     */
    public void notifyRecommendBack(final int type, final Map<String, Object> params) {
        if (recommendBack != null) {
            ThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    recommendBack.onRecommendBack(type, params);
                }
            });
        }
    }

    public void notifyRecommendType(int type) {
        notifyRecommendBack(type, null);
    }

    public abstract void recommendFallback();
}
