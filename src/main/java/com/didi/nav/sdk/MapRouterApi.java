package com.didi.nav.sdk;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didichuxing.map.maprouter.sdk.base.MapOperationCardListener;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import java.util.List;

import aa.TrafficForPushListener;
import v8.FeeLabelData;

/** The map router's API: the container view that hosts the order map and its business views. */
public interface MapRouterApi {

    /** The map router view: its map, the business view on it, margins and play-order mode, and the page lifecycle. */
    interface Container {
        View.OnClickListener getBackBtnClickListener();
        int getBestViewBottomMargin();
        View getBottomView();
        int getButtonBottomMargin();
        ViewGroup getDependenciesView();
        ViewGroup getDependenciesViewV2();
        DidiMap getDidiMap();
        FeeLabelData getFeeLabelData();
        String getHHSfcType();
        ViewGroup getMainView();
        Context getMapContext();
        MapView getMapView();
        View getMsgView();
        int getOuterBestViewBottomMargin();
        int getOuterButtonBottomMargin();
        int getPassengerHeaderHeight();
        List<PassengerInfo> getPassengerInfoList();
        View getPassengerInfoView();
        int getPlayOrderBottomMargin();
        View getPlayOrderEndView();
        int getPlayOrderMapBottomMargin();
        int getPlayOrderMapLeftMargin();
        int getPlayOrderMapRightMargin();
        boolean getPlayOrderMode();
        View getPlayOrderStartView();
        MapRouterContract.Presenter getPresenter();
        RectF getSfcTravelDetailBestView();
        View getStatusbarView();
        View getTitleView();
        TrafficForPushListener getTrafficForPushListener();
        WidgetViewOptions getWidgetViewOptions();
        void setPlayOrderStartEndMarkerView(View startView, View endView);
        View setMsgView(View msgView);
        void stopPlayOrder();
        int getPassengerInfoContainerHeight(int orderStatus);
        void addBusinessView(View view);
        void startPlayOrder(int bottom);
        View setBottomView(View bottomView);
        boolean isSupported();
        void setButtonBottomMarginWithSource(int bottomMargin, boolean isFromOuter);
        void updateSfcTravelDetailBestView(RectF bestView);
        boolean isShowBackBtn();
        void setShowBackInLightNavCard(boolean isShowBack, View.OnClickListener clickListener);
        void updateFeeLabelData(FeeLabelData data);
        void removeBusinessView();
        View setTitleBarView(View titleBarView);
        void setBestViewBottomMarginWithSource(int bottomMargin, boolean isFromOuter);
        void setPlayOrderMapMargin(int bottom, int left, int right);
        View setPassengerInfoView(View passengerInfoView);
        void relayout();
        View setStatusbarView(View statusbarView);
        boolean isOnKeyDownAction();
        void onCreate(Bundle savedInstanceState);
        void onDestroy();
        boolean onKeyDown(int keyCode, KeyEvent event);
        void onPause();
        void onResume();
        void onStart();
        void onStop();
        void setBestViewBottomMargin(int bottomMargin);
        void setButtonBottomMargin(int bottomMargin);
        void setCustomDependenciesView(ViewGroup customDependenciesView);
        void setHHSfcType(String sfcType);
        void setIMapOperationCardListener(MapOperationCardListener operationCardListener);
        void setMapLanguage(int mapLanguage);
        void setPassengerHeaderHeight(int height);
        void setPassengerInfoList(List<PassengerInfo> passengers);
        void setPlayOrderBottom(int playOrderBottom);
        void setTrafficForPushListener(TrafficForPushListener trafficForPushListener);
        void setWidgetViewOptions(WidgetViewOptions widgetViewOptions);
    }
}
