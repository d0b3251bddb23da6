package com.didi.nav.sdk.common.widget.full;

import android.view.View;

/** The main road / side road question shown after a possible yaw. */
public interface IRoadYawView {

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    void setDayAndNight(boolean isDay);

    void setRoadYawBtnClickListener(ABSNavRoadYawView.OnRoadYawBtnClickListener listener);

    void setData(String mainRoad, String sideRoad, int sumDistance);

    void show(long animTime);

    void destroy();
}
