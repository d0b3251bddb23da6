package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.NavigationOptions;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import guide.TurnInfo;
import skin.MapSkin;

/**
 * The buttons and road-condition indicators around the full navigation panel: speed, remaining
 * distance and arrival, the voice assistant entrance, traffic cause, weather and the extra views a
 * page adds.
 */
public class NavAllButtonView extends LinearLayout {

    public TextView speedView;
    public TextView remainDistanceView;
    public TextView arriveInfoView;
    public TextView voiceAssistView;
    public TextView trafficCauseView;
    public TextView turnInfoView;
    public FrameLayout extraContainer;
    public final RoadConditionHolder roadConditionHolder = new RoadConditionHolder();
    public final List<NavHighwayFacility> facilities = new ArrayList<>();

    public DiDiNavigationContract.NavListener navListener;
    public DiDiNavigationContract.NavigationView.NavigationClickListener navigationClickListener;
    public LogoAndScalePresenter logoAndScalePresenter;
    public NavigationOptions.Option option;
    public MapSkin skin;
    public boolean mjoLayoutVisible;
    public boolean allowVoiceAssist;
    public boolean allowOverspeedAnim;
    public boolean useChangeModeBtn;
    public boolean buttonsEnabled = true;
    public boolean weatherShowing;
    public int weatherTodoCode;
    public boolean rightSide;
    public boolean paused;
    public boolean modeChanged;
    public boolean nightMode;
    public boolean overspeed;
    public int overspeedYawType = -1;
    public int gpsStatus;
    public int speedCameraLimit = -1;
    public int denseCameraLimit = -1;
    public String cameraSpeed;
    public boolean extraButtonVisible = true;
    public int moveDistance;

    public NavAllButtonView(Context context) {
        this(context, null);
    }

    public NavAllButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.nav_all_button_view, this);
        speedView = findViewById(R.id.navSpeedView);
        remainDistanceView = findViewById(R.id.navRemainDistanceView);
        arriveInfoView = findViewById(R.id.navArriveInfoView);
        voiceAssistView = findViewById(R.id.navVoiceAssistView);
        trafficCauseView = findViewById(R.id.navTrafficCauseView);
        turnInfoView = findViewById(R.id.navTurnInfoView);
        extraContainer = findViewById(R.id.navExtraContainer);
    }

    public void setLogoAndScalePresenter(LogoAndScalePresenter presenter) {
        this.logoAndScalePresenter = presenter;
    }

    public void setNavMjoLayoutVisible(boolean visible) {
        this.mjoLayoutVisible = visible;
    }

    public boolean getNavMjoLayoutVisible() {
        return mjoLayoutVisible;
    }

    public boolean isMjoShowing() {
        return mjoLayoutVisible && getVisibility() == VISIBLE;
    }

    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.NavigationClickListener listener) {
        this.navigationClickListener = listener;
    }

    public void setNavListener(DiDiNavigationContract.NavListener listener) {
        this.navListener = listener;
    }

    public void setIsAllowVoiceAssist(boolean isAllow) {
        this.allowVoiceAssist = isAllow;
        if (!isAllow) {
            voiceAssistView.setVisibility(GONE);
        }
    }

    /** Shows the voice assistant entrance when it is allowed and the normal card shows. */
    public void updateVoiceAssist(boolean isAllow, boolean show) {
        voiceAssistView.setVisibility(isAllow && show ? VISIBLE : GONE);
    }

    public boolean isVoiceAssistShowing() {
        return voiceAssistView.getVisibility() == VISIBLE;
    }

    public void setOption(NavigationOptions.Option option) {
        this.option = option;
    }

    public void setUseChangeModeBtn(boolean use) {
        this.useChangeModeBtn = use;
    }

    public void setIsAllowNaviOverspeedAnim(boolean isAllow) {
        this.allowOverspeedAnim = isAllow;
    }

    public void onSkinChanged(@NonNull MapSkin skin) {
        this.skin = skin;
    }

    public void hideOnBigMode() {
        speedView.setVisibility(GONE);
        trafficCauseView.setVisibility(GONE);
    }

    public void onNormalCardShow() {
        turnInfoView.setVisibility(GONE);
    }

    public void onPopupShow() {
        hideTrafficCause();
    }

    public void onVoiceViewShow() {
        voiceAssistView.setVisibility(GONE);
    }

    public void setSpeedViewVisibility(boolean show) {
        speedView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isSpeedViewShowing() {
        return speedView.getVisibility() == VISIBLE;
    }

    public void resetButtons() {
        moveDistance = 0;
        setTranslationY(0);
        buttonsEnabled = true;
    }

    public void setButtonsEnabled(boolean enable) {
        this.buttonsEnabled = enable;
        voiceAssistView.setEnabled(enable);
    }

    public void refreshButtons() {
        setButtonsEnabled(buttonsEnabled);
    }

    public boolean isWeatherShowing() {
        return weatherShowing;
    }

    public void updateWeatherView(boolean isShow, int todoCode) {
        this.weatherShowing = isShow;
        this.weatherTodoCode = todoCode;
    }

    public void hideTrafficCause() {
        trafficCauseView.setVisibility(GONE);
    }

    public boolean isTrafficCauseShowing() {
        return trafficCauseView.getVisibility() == VISIBLE;
    }

    public void showTrafficCause(TrafficCauseInfo info) {
        if (info == null) {
            hideTrafficCause();
            return;
        }
        trafficCauseView.setText(info.cause);
        trafficCauseView.setVisibility(VISIBLE);
    }

    public void onHighwayFacilityShow(ArrayList<NavHighwayFacility> list) {
        facilities.clear();
        if (list != null) {
            facilities.addAll(list);
        }
    }

    public void onHighwayFacilityUpdate(ArrayList<NavHighwayFacility> list) {
        onHighwayFacilityShow(list);
    }

    public void addExtraView(View v) {
        if (v != null && v.getParent() == null) {
            extraContainer.addView(v);
        }
    }

    public void setExtraButtonVisible(boolean show) {
        this.extraButtonVisible = show;
        extraContainer.setVisibility(show ? VISIBLE : GONE);
    }

    public View findAnchorView(View view) {
        return view != null && extraContainer.indexOfChild(view) >= 0 ? view : extraContainer;
    }

    /** The arrival time and the distance left (metres). */
    public void updateArriveInfo(int hour, int min, float totalDistance) {
        arriveInfoView.setText(String.format(Locale.US, "%02d:%02d", hour, min));
    }

    public void updateRemainDistance(String remainDistance) {
        remainDistanceView.setText(remainDistance);
    }

    public void updateOverspeedView(boolean isRed, int yawType, boolean isDynamicRouting) {
        this.overspeed = isRed;
        this.overspeedYawType = yawType;
    }

    public void updateSpeedInfo(boolean isOverspeed, NavSpeedInfo info) {
        this.overspeed = isOverspeed;
        if (info != null) {
            speedView.setText(String.valueOf(info.speed));
        }
    }

    public void updateSpeedCameraView(boolean isOverspeed, int speedInMeters) {
        this.speedCameraLimit = speedInMeters;
    }

    public void updateDenseCameraView(boolean isDenseOverspeed, int speedInMeters) {
        this.denseCameraLimit = speedInMeters;
    }

    public void updateCameraSpeedView(boolean isOverspeed, String cameraSpeed, int speedInMeters) {
        this.cameraSpeed = cameraSpeed;
        this.speedCameraLimit = speedInMeters;
    }

    public void updateTurnInfo(int turnType, TurnInfo info, String tagInfo) {
        if (info != null && info.nextRoadName != null) {
            turnInfoView.setText(info.nextRoadName);
        }
    }

    public void updateGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public void setRightSide(boolean isRightSide) {
        this.rightSide = isRightSide;
    }

    public void setPaused(boolean isPause) {
        this.paused = isPause;
    }

    public void setModeChanged(boolean isChange) {
        this.modeChanged = isChange;
    }

    public void hideEntranceView() {
        voiceAssistView.setVisibility(GONE);
    }

    public void setNightMode(boolean isNight) {
        this.nightMode = isNight;
    }

    public void hideBigViews() {
        hideTrafficCause();
    }

    /** Moves the buttons up (show) or back down by the given distance. */
    public void moveButtons(boolean show, int moveDistance) {
        this.moveDistance = show ? moveDistance : 0;
        setTranslationY(-this.moveDistance);
    }

    public RoadConditionHolder getRoadConditionsHolder() {
        return roadConditionHolder;
    }

    public void setRoadConditionDataProvider(RoadConditionHolder.DataProvider provider) {
        roadConditionHolder.setDataProvider(provider);
    }

    public void refreshRoadCondition() {
        roadConditionHolder.onRestoreAll();
    }

    public void onDestroy() {
        navListener = null;
        navigationClickListener = null;
        extraContainer.removeAllViews();
    }
}
