package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

/** The card shown while the navigation data loads. */
public class NavDataLoadingWidgetV2 extends LinearLayout {

    public final ProgressBar progressBar;
    public boolean loading;

    public NavDataLoadingWidgetV2(Context context) {
        this(context, null);
    }

    public NavDataLoadingWidgetV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        TextView text = new TextView(context);
        text.setText(R.string.nav_data_loading_text);
        addView(progressBar);
        addView(text);
    }

    public void startLoading() {
        loading = true;
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void destroy() {
        stopLoading();
    }
}
