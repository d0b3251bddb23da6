package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawiinav.navi.util.DistanceFormatter;
import com.didi.navi.outer.navigation.DynamicRouteListener;

/** One route of the better-route offer: its tag and its time, distance, lights and toll. */
public class NavAvoidJamItemView extends LinearLayout {

    public final TextView tagView;
    public final TextView infoView;
    public boolean isDay = true;
    public boolean highLight;

    public NavAvoidJamItemView(Context context) {
        this(context, null);
    }

    public NavAvoidJamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tagView = new TextView(context);
        infoView = new TextView(context);
        addView(tagView);
        addView(infoView);
    }

    public void setDayNight(boolean isDay) {
        this.isDay = isDay;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
        setSelected(highLight);
    }

    public void setTvRouteTagText(String text) {
        tagView.setText(text);
    }

    public void setEtaEdaLightTollInfo(DynamicRouteListener.RouteSimpleInfo info) {
        if (info == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Math.max(info.eta, 0) / 60).append("分钟 ").append(DistanceFormatter.formatDistance(info.eda));
        if (info.lights > 0) {
            sb.append(' ').append(info.lights).append("个红绿灯");
        }
        if (info.toll != null && !info.toll.isEmpty()) {
            sb.append(' ').append(info.toll);
        }
        infoView.setText(sb);
    }

    public void setItemWidth(int width) {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        }
    }
}
