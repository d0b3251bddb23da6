package com.didi.nav.driving.sdk.navi;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import routedata.RouteInfo;

/** The self-driving navigation page (View) and what it asks of its presenter (NaviCallback). */
public interface SelfNaviContract {

    interface View {
        Context getContext();

        void attachPresenter(NaviCallback presenter);

        String getString(int resId);

        DiDiMapView getMapView();

        void attachView(ViewGroup view);
    }

    interface NavListener {
        void onNoCurrentLocation();
    }

    interface NaviCallback {
        void onStart(StartParams params);

        void onStop();

        void attachView(ViewGroup view);

        boolean isNavigating();

        int getNaviState();

        int getRemainDistance();

        void setVoiceEnabled(boolean enabled);

        void setBottomState(int mode);

        boolean checkStatus(int state);

        void updateRoute(String routeId, boolean autoSelectBetterRank, RouteInfo routeInfo);

        void onSettingChanged(int mode);

        void onBottomMarginChanged(int margin);

        void setViewMode(int settingMode);

        String getFormatETAText();

        void setTrafficPanelVisible(boolean visible);

        boolean tryRefresh();

        void setNightMode(boolean nightMode);

        boolean dispatchEvent(int event);

        String getRouteDescription();

        String getEDAText();

        String getETAText();

        NavCloseCallback getCloseCallback();

        boolean onKeyDown(int keyCode, KeyEvent event);

        void setNavCloseCallback(NavCloseCallback callback);

        void setTrafficEnabled(boolean enabled);

        void onLocationChanged(DIDILocation location);
    }
}
