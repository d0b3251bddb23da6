/*
 * Contract for a road-conditions panel that can be shown, hidden, refreshed, offset, faded and
 * destroyed, and that reports its height.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;

public interface IMapRoadConditionsView {

    int getActuallyHeight();

    void refresh();

    void show();

    void hide();

    void setTopOffset(int pixels);

    void setAlpha(float alpha);

    void destroy();

    boolean isShowing();

    void setRoadVisible(boolean v);

    Context getAppContext();

}
