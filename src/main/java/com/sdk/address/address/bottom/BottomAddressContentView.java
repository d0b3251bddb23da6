package com.sdk.address.address.bottom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.util.ColorUtil;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

/** The head of a bottom address list: tips, the tips bar, home/company and the search record entry. */
public class BottomAddressContentView extends LinearLayout {

    private Activity hostActivity;
    private final TextView sugTipsView;
    private final TextView tipsBarView;
    private final CommonAddressView commonAddressView;
    private final TextView searchRecordView;
    private String tipsBarTag;

    public BottomAddressContentView(Context context) {
        this(context, null);
    }

    public BottomAddressContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_bottom_content_view, this);
        sugTipsView = findViewById(R.id.bottom_content_sug_tips);
        tipsBarView = findViewById(R.id.bottom_content_tips_bar);
        commonAddressView = findViewById(R.id.bottom_content_common_address);
        searchRecordView = findViewById(R.id.bottom_content_search_record);
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public CommonAddressView getCommonAddressView() {
        return commonAddressView;
    }

    public void setAddressSugTips(TipsInfo tipsInfo) {
        if (tipsInfo == null || TextUtils.isEmpty(tipsInfo.content)) {
            sugTipsView.setVisibility(GONE);
            return;
        }
        sugTipsView.setText(tipsInfo.content);
        ColorUtil.setTextColor(sugTipsView, tipsInfo.content_color);
        if (ColorUtil.matchColor(tipsInfo.background_color)) {
            sugTipsView.setBackgroundColor(Color.parseColor(tipsInfo.background_color));
        }
        sugTipsView.setVisibility(VISIBLE);
    }

    public void setTipsLayoutViewShow(boolean show) {
        sugTipsView.setVisibility(show && !TextUtils.isEmpty(sugTipsView.getText()) ? VISIBLE : GONE);
    }

    public void setCommonAddressViewShow(boolean show) {
        commonAddressView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTipsBar(TipsBarInfo info, String tag) {
        tipsBarTag = tag;
        if (info == null || TextUtils.isEmpty(info.content)) {
            tipsBarView.setVisibility(GONE);
            return;
        }
        tipsBarView.setText(info.content);
        ColorUtil.setTextColor(tipsBarView, info.content_color);
        tipsBarView.setVisibility(VISIBLE);
    }

    public String getTipsBarTag() {
        return tipsBarTag;
    }

    public void setSearchRecordView(boolean show) {
        searchRecordView.setVisibility(show ? VISIBLE : GONE);
    }
}
