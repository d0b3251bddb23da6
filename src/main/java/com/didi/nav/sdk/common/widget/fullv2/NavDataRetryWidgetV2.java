package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

/** The card shown when the navigation data failed to load: a click retries. */
public class NavDataRetryWidgetV2 extends LinearLayout {

    public final TextView retryView;

    public NavDataRetryWidgetV2(Context context) {
        this(context, null);
    }

    public NavDataRetryWidgetV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        retryView = new TextView(context);
        retryView.setText(R.string.nav_data_retry_text);
        addView(retryView);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }

    public void destroy() {
        retryView.setOnClickListener(null);
    }
}
