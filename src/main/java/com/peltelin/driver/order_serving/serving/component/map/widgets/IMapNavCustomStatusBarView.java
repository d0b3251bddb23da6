/*
 * Contract for a navigation status bar on the map that can be shown, hidden, expanded, collapsed,
 * refreshed, cleared and destroyed, with visibility toggles for sound, road conditions, congestion
 * and traffic.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.widget.ImageView;

public interface IMapNavCustomStatusBarView{
    void destroy();

    int getHeight();

    void showBar();

    void hideBar();

    void setExpanded(boolean expanded, boolean shouldAnim);

    void setSoundEnabled(boolean enabled);

    void clear();

    void collapse();

    void setRoadConditionVisible(boolean isShow);

    void dismiss();

    void setArrowView(ImageView arrowView);

    void refresh();

    void setCongestionVisible(boolean isShow);

    void updateLayout();

    void setTrafficVisible(boolean isShow);
}
