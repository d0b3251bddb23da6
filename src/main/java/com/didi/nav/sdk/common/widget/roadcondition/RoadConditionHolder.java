package com.didi.nav.sdk.common.widget.roadcondition;

/**
 * Keeps the road-condition views of a panel (weather, cameras, overspeed, facilities): whether
 * they are hidden as a group, and where the panel says they may be drawn.
 */
public class RoadConditionHolder {

    public interface DataProvider {
        float getDrivedDistance();

        int getBottomOffset();

        boolean isFullScreen();
    }

    public DataProvider dataProvider;
    public boolean allHidden;

    public void setDataProvider(DataProvider provider) {
        this.dataProvider = provider;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public void onHideAll() {
        allHidden = true;
    }

    public void onRestoreAll() {
        allHidden = false;
    }

    public boolean isAllHidden() {
        return allHidden;
    }
}
