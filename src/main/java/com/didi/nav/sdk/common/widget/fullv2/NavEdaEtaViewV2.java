package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

import navcore.TimeFormatUtils;

/** The full panel's strip with the time left (ETA, minutes), the distance left (EDA, metres) and the arrival time. */
public class NavEdaEtaViewV2 extends LinearLayout {

    public TextView etaView;
    public TextView edaView;
    public TextView arriveView;
    public TextView countView;
    public int scene;
    public int eda = -1;
    public int eta = -1;

    public NavEdaEtaViewV2(Context context) {
        this(context, null);
    }

    public NavEdaEtaViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nav_eda_eta_view_v2, this);
        etaView = findViewById(R.id.navEtaText);
        edaView = findViewById(R.id.navEdaText);
        arriveView = findViewById(R.id.navArriveText);
        countView = findViewById(R.id.navEdaEtaCount);
    }

    public void setOption(int scene) {
        this.scene = scene;
    }

    /** The number of stops (orders) the ETA and EDA count to; shown from two on. */
    public void setCount(int count) {
        countView.setText(count > 1 ? String.valueOf(count) : "");
        countView.setVisibility(count > 1 ? VISIBLE : GONE);
    }

    public void updateEdaEta(int eda, int eta) {
        this.eda = eda;
        this.eta = eta;
        StringBuilder etaText = new StringBuilder()
                .append(TimeFormatUtils.formatEtaNumber(eta, false))
                .append(TimeFormatUtils.formatEtaUnit(getContext(), eta, false));
        if (eta > 60 && eta % 60 > 0) {
            etaText.append(TimeFormatUtils.formatEtaNumber(eta, true))
                    .append(TimeFormatUtils.formatEtaUnit(getContext(), eta, true));
        }
        etaView.setText(etaText);
        edaView.setText(TimeFormatUtils.formatEdaNumber(eda) + TimeFormatUtils.formatEdaUnit(eda));
        String[] arrive = TimeFormatUtils.splitEtaText("", eta);
        arriveView.setText(arrive[0] + arrive[1] + getContext().getString(R.string.nav_eda_eta_arrive_suffix));
    }

    public String getETAText() {
        return etaView.getText().toString();
    }

    public String getEDAText() {
        return edaView.getText().toString();
    }

    public String getFormatETAText() {
        return arriveView.getText().toString();
    }
}
