package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import navutil.Utils;

/**
 * Service-area board for one highway facility; the top board (the nearer one) shows larger
 * distance text than the bottom board.
 */
public class HighSpeedServiceView extends BaseHighSpeedView {

    public TextView serviceAreaName;
    public TextView serviceDistanceText;
    public TextView serviceDistanceUnit;
    public boolean night;
    public int mode;

    public HighSpeedServiceView(Context context) {
        this(context, null);
    }

    public HighSpeedServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.didi_driver_nav_full_high_speed_service_panel, this);
        serviceAreaName = view.findViewById(R.id.service_area_name);
        serviceDistanceText = view.findViewById(R.id.service_distance_text);
        serviceDistanceUnit = view.findViewById(R.id.service_distance_unit);
    }

    @Override
    public void setDayNight(boolean isNight) {
        this.night = isNight;
    }

    @Override
    public void bindFacility(NavHighwayFacility facility, boolean isTopBoard) {
        if (facility == null) {
            return;
        }
        serviceAreaName.setText(facility.getFacilityName());
        updateDistance(facility.getRemanenDistance());
        adjustLayout(isTopBoard);
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void updateDistance(int distance) {
        serviceDistanceText.setText(Utils.formatDistance(distance));
        serviceDistanceUnit.setText(Utils.formatDistanceUnit(distance));
    }

    @Override
    public void adjustLayout(boolean isTopBoard) {
        serviceDistanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTopBoard ? 26 : 20);
        serviceDistanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTopBoard ? 14 : 9);
    }
}
