package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import guide.TurnInfo;
import navdata.BigInfoData;
import navdata.CrossInfo;
import navdata.NavEndInfo;
import navdata.RoadYawData;
import navdata.RouteItem;
import route.RouteInfo;
import skin.MapSkin;
import util.AnimatorHelper;
import voice.VoiceCallback;

/** A full navigation panel: shows the navigation state it is given and hosts its popups. */
public interface INavigationView {

    void setLogoAndScalePresenter(LogoAndScalePresenter presenter);

    void setNavMjoLayoutVisible(boolean visible);

    boolean getNavMjoLayoutVisible();

    void setNavigationClickListener(DiDiNavigationContract.NavigationView.NavigationClickListener navigationClickListener);

    void setIsAllowVoiceAssist(boolean isAllowVoiceAssist);

    void setOption(NavigationOptions.Option option);

    void setNavCloseCallback(NavCloseCallback navCloseCallback);

    void setIsAllowNaviOverspeedAnim(boolean isAllow);

    boolean isOnKeyDownAction();

    boolean onKeyDown(int keyCode, KeyEvent event);

    View getRealNavigationView();

    void setNavListener(DiDiNavigationContract.NavListener listener);

    void onSkinChanged(@NonNull MapSkin skin);

    void showNavEndView(NavEndInfo navEndInfo);

    void showLoading();

    void hideLoading();

    void changeNormalToBig();

    void changeBigToNormal(AnimatorHelper.AnimationEndCallback callback);

    void setEdaEtaCount(int count);

    void setCarType(int carType);

    void resetButtons();

    void setButtonsEnabled(boolean enable);

    boolean isWeatherShowing();

    int getBigmodeTopMargin();

    void changeIllegalToNormal();

    void changeBigVoiceToNormal(AnimatorHelper.AnimationEndCallback callback);

    void onNavViewAdded();

    void setAllButtonViewVisible(boolean show);

    void hideTrafficCause();

    boolean isTrafficCauseShowing();

    void onHighwayFacilityShow(ArrayList<NavHighwayFacility> list);

    void onHighwayFacilityUpdate(ArrayList<NavHighwayFacility> list);

    void addExtraView(View v);

    void updateArriveInfo(int hour, int min, float totalDistance);

    void updateYawState(boolean yawdegmode, int type, boolean isLeft);

    void updateOverspeedState(boolean isRed, int yawType);

    void updateOverspeedView(boolean b, int yawType, boolean isDynamicRouting);

    void setRoadName(String str);

    void updateGuideText(boolean b, String text, String subText);

    void updateTurnInfo(int turnType, TurnInfo info, String tagInfo);

    void updateSegmentDistance(int remainDistance);

    void refreshButtons();

    String getETAText();

    String getEDAText();

    String getFormatETAText();

    void updateEdaEta(int eda, int eta);

    void updateTurnIcon(Bitmap bigBitmapRes, Bitmap normalBitmapRes);

    void setRightSide(boolean isRightSide);

    void updateGpsStatus(int gpsStatus);

    void updateSpeedInfo(boolean isOverspeed, NavSpeedInfo info);

    void updateSpeedCameraView(boolean isOverspeed, int speedInMeters);

    void updateCameraSpeedView(boolean isOverspeed, String cameraSpeed, int speedInMeters);

    void refreshStatusBar(boolean b);

    void updateDenseCameraView(boolean isDenseOverspeed, int speedInMeters);

    void hideRoadConditionViews(boolean hideWeatherView, boolean hideSpeedCameraView, boolean hideSpeedDenseCameraView,
                                boolean hideOverspeedView, boolean hideFacilityView);

    void updateWeatherView(boolean isShow, int cacheWeatherTodoCode);

    void setNavVoiceOpen(boolean status);

    void restoreRoadConditionViews();

    void moveButtons(boolean show, int moveDistance);

    void updateRemainDistance(String remainDistance);

    void setPaused(boolean isPause);

    boolean isSpeedViewShowing();

    void setModeChanged(boolean isChange);

    void hideEntranceView();

    void showTrafficCause(TrafficCauseInfo info);

    void setNightMode(boolean isNight);

    void showCrossView(CrossInfo info);

    void setVoiceAssistVisible(boolean isChange);

    void checkMediaVoice(String iconUrl, boolean isPlaySound);

    void hideBigViews();

    void showNavErrorView(int code);

    void firstShowNavNormalCardView();

    void updateRoadNetCardView(boolean isNearRoad);

    boolean tryCloseRoadYawView();

    void updateBigInfo(BigInfoData data);

    boolean forceCloseYawReasonView(String refer);

    boolean getBigViewVisible();

    RoadConditionHolder getRoadConditionHolder();

    boolean getNavDynamicViewVisible();

    void changeNormalToBigVoice(boolean isWithDouyinTts, String txt, RouteInfo route, boolean isAllow, VoiceCallback callback);

    void changeNormalToIllegal(String icon, String label);

    View findAnchorView(View view);

    void setExtraButtonVisible(boolean show);

    void setHighLightByRouteId(String routeId);

    void refreshRoadCondition();

    void onDestroy();

    void showYawReasonView(ViewGroup viewGroup, boolean isDayMode, int naviType, String orderId, String routeId,
                           long yawTime, String yawId, String content,
                           DiDiNavigationContract.NavListener navListener, boolean isV9);

    void showMultiRouteCard(ViewGroup viewGroup, boolean isDayMode, List<RouteItem> routes, String assistUrl);

    void hideMultiRouteCard();

    void hideDynamicRouteView();

    void showDynamicRouteView(ViewGroup viewGroup, long alreadyGoTime, String naviUrl, int sumDistance, int cost,
                              DiDiNavigationContract.NavListener navListener, boolean isExpertRP, int cameraCount,
                              boolean isYawingScene, boolean isFromTailRecommend, boolean isOpenTrack,
                              DynamicRouteListener.TextParam duration, boolean isNextTrafficReport, boolean isOpenAr);

    void showRoadYawView(ViewGroup viewGroup, RoadYawData.YawInfo info, boolean isDayMode, int arCameraCount, String deg,
                         String tag, String startDistanceText, long alreadyGoTime,
                         DiDiNavigationContract.NavListener navListener, boolean isOpenAr, int sumDistance);
}
