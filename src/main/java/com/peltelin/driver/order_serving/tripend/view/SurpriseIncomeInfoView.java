package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;
import com.peltelin.driver.util.StringUtils;

/**
 * 行程结束页的惊喜收入卡片：图标、标题、金额与说明。
 */
public class SurpriseIncomeInfoView extends LinearLayout {

    private final NetImageView iconView;
    private final TextView titleView;
    private final TextView amountView;
    private final TextView subTitleView;

    public SurpriseIncomeInfoView(Context context) {
        this(context, null);
    }

    public SurpriseIncomeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hh_main_trip_end_surprise_income, this, true);
        iconView = findViewById(R.id.surprise_income_icon);
        titleView = findViewById(R.id.surprise_income_title);
        amountView = findViewById(R.id.surprise_income_amount);
        subTitleView = findViewById(R.id.surprise_income_sub_title);
    }

    public void bindData(SurpriseIncomeInfo info) {
        titleView.setText(info.title);
        amountView.setText(info.getAmount());
        subTitleView.setText(info.subTitle);
        subTitleView.setVisibility(StringUtils.isEmpty(info.subTitle) ? View.GONE : View.VISIBLE);
        if (StringUtils.isEmpty(info.iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(info.iconUrl);
        }
    }
}
