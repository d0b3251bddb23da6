package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The no-parking notice under the illegal-parking card: its icon (a URL) and its label. */
public class NavIllegalParkingViewV2 extends LinearLayout {

    public final TextView labelView;
    public String iconUrl;

    public NavIllegalParkingViewV2(Context context) {
        this(context, null);
    }

    public NavIllegalParkingViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelView = new TextView(context);
        addView(labelView);
    }

    public void setContent(String icon, String label) {
        this.iconUrl = icon;
        labelView.setText(label);
    }

    public String getLabel() {
        return labelView.getText().toString();
    }
}
