package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.didi.navi.core.model.NavHighwayFacility;

/**
 * 高速信息的view
 */
public abstract class BaseHighSpeedView extends RelativeLayout {

    public BaseHighSpeedView(Context context) {
        this(context, null);
    }

    public BaseHighSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHighSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callers pass the day or night flag. Its exact meaning is left to the implementations.
     */
    public abstract void setDayNight(boolean isDayOrNight);

    /**
     * Shows the given highway facility. isScanning is passed through for the implementation to
     * use.
     */
    public abstract void bindFacility(NavHighwayFacility facility, boolean isScanning);

    public abstract void setMode(int mode);

    /** Shows the metres left to the facility. */
    public abstract void updateDistance(int distance);

    /** Lays the board out in the top (large) or bottom (compact) style. */
    public abstract void adjustLayout(boolean isTopBoard);
}
