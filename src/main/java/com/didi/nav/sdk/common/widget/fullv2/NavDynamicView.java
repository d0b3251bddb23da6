package com.didi.nav.sdk.common.widget.fullv2;

import android.view.View;

import com.didi.navi.outer.navigation.DynamicRouteListener;

/** The better-route offer as the full panel hosts it. */
public interface NavDynamicView extends NavDynamicViewContract {

    interface OnCountDownFinishListener {
        void onCountDownFinish(boolean heavyTraffic);
    }

    void init(boolean isExpertRP, int cameraCount);

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    boolean isNewRouteSelected();

    void setData(long alreadyGoTime, String naviUrl, int sumDistance, int cost, int cameraCount,
                 DynamicRouteListener.TextParam textParam, boolean isFromTailRecommend, boolean isNextTrafficReport,
                 int dynamicRouteScene);

    void startCountDown(int cost, OnCountDownFinishListener listener, boolean isAutoConfirm, boolean isOpenTrack,
                        long started);

    void destroy();
}
