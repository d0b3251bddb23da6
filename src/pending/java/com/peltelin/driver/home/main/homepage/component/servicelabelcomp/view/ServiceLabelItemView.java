/*
 * A single info cell with a title, a value and an arrow. setInfo hides the whole group when the
 * value is empty. Otherwise it shows the value with the part from its first '.' drawn smaller,
 * sets the title, and shows the arrow only when a jump URL is given. The child views are found in
 * onInit, which must run before setInfo.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApp;
import com.peltelin.driver.util.StringUtil;

public class ServiceLabelItemView extends BaseLayout {

    /**
     * setTextSize(float) reads this as sp, so values are drawn at 36sp.
     */
    private static final int VALUE_TEXT_SIZE = 36;

    private LinearLayout infoGroup;

    private TextView valueText;
    private TextView titleText;
    private View arrowView;

    public ServiceLabelItemView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }


    public ServiceLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ServiceLabelItemView(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        infoGroup = (LinearLayout) findViewById(R.id.announce_all_main_info_group);
        valueText = (TextView) findViewById(R.id.announce_main_info_value);
        titleText = (TextView) findViewById(R.id.announce_main_info_title);
        arrowView = findViewById(R.id.announce_main_info_title_arrow);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.announce_main_info_layout;
    }

    public void setInfo(String title, String value, String jumpUrl) {

        if (StringUtil.isEmpty(value)) {
            infoGroup.setVisibility(View.GONE);
        } else {
            infoGroup.setVisibility(View.VISIBLE);

            // The size is reset on every call, before the span is applied.
            valueText.setTextSize(VALUE_TEXT_SIZE);

            // For "12.50", index is 2 and the span covers ".50", from 2 to 5, at the R.dimen._24
            // size, while "12" stays at 36sp. A leading dot, as in ".5", gives index 0 and falls
            // to the plain branch.
            int index = value.indexOf(".");
            if (index > 0 && index < value.length()) {
                SpannableStringBuilder builder = new SpannableStringBuilder(value);
                builder.setSpan(new AbsoluteSizeSpan((int) getDimenPixels(R.dimen._24)), index, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueText.setText(builder);
            } else {
                valueText.setText(value);
            }

            // A null or empty title sets "", which clears any earlier text.
            titleText.setText(StringUtil.isEmpty(title) ? "" : title);

            // jumpUrl only decides whether the arrow shows. No click handling is attached here.
            if (!StringUtil.isEmpty(jumpUrl)) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }

        }
    }

    private float getDimenPixels(int ResDimenId) {
        // Reads from the application's resources. getDimension returns density-scaled pixels as a
        // float, which the caller truncates to int.
        return DriverApp.getInstance().getResources().getDimension(ResDimenId);
    }
}
