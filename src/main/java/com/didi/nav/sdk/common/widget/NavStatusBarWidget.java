package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The navigation panel's own status bar: the time, the GPS icon and whether the navigation voice is on. */
public class NavStatusBarWidget extends LinearLayout {

    public final TextView timeView;
    public final TextView voiceView;
    public boolean gpsIconShow = true;
    public boolean alwaysNight;
    public boolean navVoiceOpen = true;

    public NavStatusBarWidget(Context context) {
        this(context, null);
    }

    public NavStatusBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeView = new TextView(context);
        voiceView = new TextView(context);
        addView(timeView);
        addView(voiceView);
        refresh();
    }

    public void setGpsIconShow(boolean show) {
        this.gpsIconShow = show;
    }

    public void setAlwaysNight(boolean alwaysNight) {
        this.alwaysNight = alwaysNight;
    }

    public void refresh() {
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
    }

    public void setNavVoiceOpen(boolean open) {
        this.navVoiceOpen = open;
        voiceView.setVisibility(open ? GONE : VISIBLE);
    }

    public void onDestroy() {
    }
}
