/*
 * Holds the activity and result callback that recommendation strategies share, and starts a
 * recommendation, which always begins with the one-key strategy.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import java.util.Map;

public class LoginWayHelper {
    public static final int RECOMMEND_NONE = 0; // 未匹配到
    public static final int RECOMMEND_PRE_PHONE = 1; // 一键登录匹配到
    /**
     * Milliseconds the one-key strategy waits for the phone prefetch to start before reporting
     * RECOMMEND_NONE.
     */
    public static final int PHONE_TIMEOUT_MS = 1500;

    /**
     * Equals 1 << 1 = 2, so it stays distinct from NONE (0) and PRE_PHONE (1).
     */
    public static final int RECOMMEND_OTHER = RECOMMEND_PRE_PHONE << 1;
    public RecommendBack recommendBack;

    public AbsLoginBaseActivity activity;

    public LoginWayHelper(AbsLoginBaseActivity activity, RecommendBack recommendBack) {
        this.recommendBack = recommendBack;
        this.activity = activity;
    }

    public void startRecommend() {
        new OneKeyRecommendStrategy(this).recommend();
    }

    public interface RecommendBack {
        void onRecommendBack(int type, Map<String, Object> params);
    }
}
