/*
 * Contract for a speed-limit view on the navigation map. It takes a limit and a status, each with
 * a changed flag, can be shown or hidden, and exposes its View, with two status constants.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.view.View;

public interface IMapNavSpeedView{
    public static final int STATUS_NORMAL=1;
    public static final int STATUS_WARNING=2;

    public void setSpeedLimit(int speedLimit, boolean hasChanged);

    public void show();

    public void hide();

    public boolean isShowing();

    public View getSpeedView();

    public void setSpeedStatus(int speedLimitStatus, boolean hasChanged);
}
