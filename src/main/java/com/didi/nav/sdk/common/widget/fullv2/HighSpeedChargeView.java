/*
 * Inflates a charging-station panel into this view and fills it from a highway facility record in
 * one of two styles: a large top-board style or a compact style. bindFacility sets the panel
 * height, backgrounds, icon, name visibility and text colours for the chosen style. It then calls
 * updateDistance and adjustLayout, so the distance text and the margins and sizes match that
 * style. updateDistance can be called again on its own to refresh only the distance. A null
 * context at construction leaves every child reference unset.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import navutil.Utils;

public class HighSpeedChargeView extends BaseHighSpeedView {

    /**
     * Set only by initView; bindFacility and adjustLayout return early while it is null.
     */
    public Context context;

    public ViewGroup highSpeedChargeLayout;
    public View chargeAreaAroundLine;
    public ImageView chargeIcon;
    public TextView chargeAreaName;
    public View chargeAreaDivideLine;
    public ViewGroup chargeDistanceLayout;
    public TextView chargeDistanceText;
    public TextView chargeDistanceUnit;

    /**
     * Stored by setDayNight and setMode; nothing in this class reads them back.
     */
    public boolean night;
    public int mode;

    public HighSpeedChargeView(Context context) {
        this(context, null);
    }

    public HighSpeedChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Inflates with this view as the parent, so the layout's views become its children; the cached
     * references are what the bind and layout methods change.
     */
    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        View view = View.inflate(context, R.layout.didi_driver_nav_full_high_speed_charge_panel, this);
        highSpeedChargeLayout = view.findViewById(R.id.high_speed_charge_layout);
        chargeAreaAroundLine = view.findViewById(R.id.charge_area_around_line);
        chargeIcon = view.findViewById(R.id.charge_icon);
        chargeAreaName = view.findViewById(R.id.charge_area_name);
        chargeAreaDivideLine = view.findViewById(R.id.charge_area_divide_line);
        chargeDistanceLayout = view.findViewById(R.id.charge_distance_layout);
        chargeDistanceText = view.findViewById(R.id.charge_distance_text);
        chargeDistanceUnit = view.findViewById(R.id.charge_distance_unit);
    }

    @Override
    public void bindFacility(NavHighwayFacility navHighwayFacility, boolean isTopBoard) {
        if (navHighwayFacility == null || context == null) {
            return;
        }

        // The cast requires the layout's root panel to sit in a RelativeLayout; 65 dp on the top
        // board matches the container's HEIGHT_65 for a charge panel.
        RelativeLayout.LayoutParams hightSpeedChargeLayoutParams = (RelativeLayout.LayoutParams)highSpeedChargeLayout.getLayoutParams();
        if (hightSpeedChargeLayoutParams != null && context != null) {
            hightSpeedChargeLayoutParams.height = Utils.dip2px(context, isTopBoard ? 65 : 41);
            highSpeedChargeLayout.setLayoutParams(hightSpeedChargeLayoutParams);
        }

        highSpeedChargeLayout.setBackground(context.getResources().getDrawable(isTopBoard ?
                R.drawable.didi_driver_navi_full_high_speed_charge_near_bg : R.drawable.didi_driver_navi_full_high_speed_charge_far_bg));

        chargeAreaAroundLine.setBackground(context.getResources().getDrawable(isTopBoard ?
                R.drawable.didi_driver_navi_full_high_speed_frame_top_bg : R.drawable.didi_driver_navi_full_high_speed_frame_bottom_bg));
        chargeIcon.setBackground(context.getResources().getDrawable(isTopBoard ?
                R.drawable.didi_driver_navi_full_charge_top_icon : R.drawable.didi_driver_navi_full_charge_bottom_icon));
        // In the compact style the name and its divider are GONE, which leaves only the icon and
        // the distance.
        chargeAreaName.setText(navHighwayFacility.getFacilityName());
        chargeAreaName.setVisibility(isTopBoard ? View.VISIBLE : View.GONE);
        chargeAreaDivideLine.setVisibility(isTopBoard ? View.VISIBLE : View.GONE);


        // White on the top board; the compact style uses the bottom text colour; both distance
        // views share it so number and unit always match.
        int textColorId = isTopBoard ? R.color.white : R.color.full_driver_nav_high_speed_text_bottom_color;
        chargeDistanceText.setTextColor(context.getResources().getColor(textColorId));
        chargeDistanceUnit.setTextColor(context.getResources().getColor(textColorId));

        // Distance and layout go last so a single bind leaves text, margins and sizes consistent
        // with isTopBoard.
        updateDistance(navHighwayFacility.getRemanenDistance());
        adjustLayout(isTopBoard);
    }

    @Override
    public void updateDistance(int distance) {
        // The number and its unit are formatted separately from the same raw distance, so both
        // views must be set together.
        chargeDistanceText.setText(Utils.formatDistance(distance));
        chargeDistanceUnit.setText(Utils.formatDistanceUnit(distance));
    }

    @Override
    public void adjustLayout(boolean isTopBoard) {
        // Margins are given in dp and converted to pixels. Top board: icon top 7, distance bottom
        // 2, left 7, text 26/14. Compact: 12, 6, 31 and 20/9.
        if (context == null) {
            return;
        }
        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) chargeIcon.getLayoutParams();
        RelativeLayout.LayoutParams chargeDistanceLayoutParams = (RelativeLayout.LayoutParams) chargeDistanceLayout.getLayoutParams();
        int iconTopMargin = isTopBoard ? 7 : 12;
        int chargeDistanceLayoutBottomMargin = isTopBoard ? 2 : 6;
        int chargeDistanceLayoutLeftMargin = isTopBoard ? 7 : 31;
        iconLayoutParams.topMargin = Utils.dip2px(context, iconTopMargin);
        chargeDistanceLayoutParams.bottomMargin = Utils.dip2px(context, chargeDistanceLayoutBottomMargin);
        chargeDistanceLayoutParams.leftMargin = Utils.dip2px(context, chargeDistanceLayoutLeftMargin);
        chargeIcon.setLayoutParams(iconLayoutParams);
        chargeDistanceLayout.setLayoutParams(chargeDistanceLayoutParams);
        // COMPLEX_UNIT_DIP keeps these sizes fixed in density terms, without the user's font
        // scaling that sp would apply.
        chargeDistanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTopBoard ? 26 : 20);
        chargeDistanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTopBoard ? 14 : 9);
    }

    @Override
    public void setDayNight(boolean isNight) {
        this.night = isNight;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }
}
