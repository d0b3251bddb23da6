package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.view.View;

import com.didi.nav.sdk.common.R;
import com.didi.navi.outer.navigation.DynamicRouteListener;

/** The full panel's better-route offer. */
public class NavDynamicViewV2 extends ABSNavDynamicViewV2 implements NavDynamicView {

    public boolean expertRP;
    public int cameraCount;
    public long alreadyGoTime;
    public int sumDistance;

    public NavDynamicViewV2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.nav_dynamic_view_v2;
    }

    @Override
    public void init(boolean isExpertRP, int cameraCount) {
        this.expertRP = isExpertRP;
        this.cameraCount = cameraCount;
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public boolean isNewRouteSelected() {
        return isNewRouteHighlighted();
    }

    @Override
    public void setData(long alreadyGoTime, String naviUrl, int sumDistance, int cost, int cameraCount,
                        DynamicRouteListener.TextParam textParam, boolean isFromTailRecommend,
                        boolean isNextTrafficReport, int dynamicRouteScene) {
        this.alreadyGoTime = alreadyGoTime;
        this.sumDistance = sumDistance;
        this.cameraCount = cameraCount;
        showDynamicView(0L, naviUrl, 0, cost, 0, textParam, false, false, dynamicRouteScene);
    }

    @Override
    public void startCountDown(int cost, OnCountDownFinishListener listener, boolean isAutoConfirm,
                               boolean isOpenTrack, long started) {
        startCountDown(cost, (CountDownCallback) isConfirm -> {
            if (listener != null) {
                listener.onCountDownFinish(isConfirm);
            }
        }, isAutoConfirm, false, started);
    }

    @Override
    public void destroy() {
        reset();
    }
}
