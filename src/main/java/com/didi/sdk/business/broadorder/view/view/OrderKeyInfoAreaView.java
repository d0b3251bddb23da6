/*
 * Shows a list of key-point rows for an order card, with each row holding up to four text
 * positions. setKeyInfoList hides the whole view when the list is null or empty. Otherwise it
 * makes the view visible and appends one inflated row per entry into keyInfoLayout, which onInit
 * finds after BaseLayout inflates the layout named by onInitLayoutResId. Rows with the red style
 * get the theme color on their first three positions.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.business.api.BusinessConfig;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrderKeyPointInfo;
import com.didi.sdk.business.view.base.BaseLayout;

import java.util.List;

/**
 * 订单卡片关键信息视图(除订单价格信息)
 */
public class OrderKeyInfoAreaView extends BaseLayout {
    private static final int DEFAULT_STYLE = 1;
    private LinearLayout keyInfoLayout;

    public OrderKeyInfoAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderKeyInfoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderKeyInfoAreaView(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.order_card_fragment_key_info_area;
    }

    @Override
    protected void onInit() {
        keyInfoLayout = findViewById(R.id.order_card_fragment_key_info_area_layout);
    }

    public void setKeyInfoList(List<BroadOrderKeyPointInfo> keyInfoList) {
        if (keyInfoList != null && keyInfoList.size() > 0) {
            setVisibility(VISIBLE);
            // Rows are appended after any rows already in keyInfoLayout, and addKeyInfoItem skips
            // null entries.
            for (BroadOrderKeyPointInfo keyInfo : keyInfoList) {
                addKeyInfoItem(keyInfo);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Maps the numeric style sent with each key info to a color choice. Only COLOR_RED (value 1)
     * is compared, so any other value keeps the layout's default colors.
     */
    private enum KeyInfoAreaInformationColor {
        COLOR_WHITE(0),COLOR_RED(1);

        private final int mValue;

        KeyInfoAreaInformationColor(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

    }


    private void addKeyInfoItem(BroadOrderKeyPointInfo keyInfo) {
        if (keyInfo == null) {
            return;
        }
        // The row is inflated with this as parent only to resolve its layout params and is not
        // attached here; it is added to keyInfoLayout at the end.
        ConstraintLayout itemContainer = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.order_card_fragment_key_info_area_item, this, false);
        TextView position1 = itemContainer.findViewById(R.id.order_card_fragment_key_info_1);
        TextView position2 = itemContainer.findViewById(R.id.order_card_fragment_key_info_2);
        TextView position3 = itemContainer.findViewById(R.id.order_card_fragment_key_info_3);
        TextView position4 = itemContainer.findViewById(R.id.order_card_fragment_key_info_4);
        View line = itemContainer.findViewById(R.id.line);

        // These params (width MATCH_PARENT, height WRAP_CONTENT, weight 1) replace the params
        // inflated from the item layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        itemContainer.setLayoutParams(params);
        setText(position1, keyInfo.position1);
        setText(position2, keyInfo.position2);
        setText(position3, keyInfo.position3);
        setText(position4, keyInfo.position4);
        // The divider is shown only when position4 has text; for example, a position4 of "" hides
        // it.
        line.setVisibility(TextUtils.isEmpty(keyInfo.position4) ? GONE : VISIBLE);

        // 红色样式时,前三个位置使用主题色
        if (keyInfo.style == KeyInfoAreaInformationColor.COLOR_RED.getValue()) {
            setRedColor(position1, position2, position3);
        }

        keyInfoLayout.addView(itemContainer);
    }

    private void setRedColor(TextView position1, TextView position2, TextView position3) {
        int color = BusinessConfig.getInstance().getThemeColor();
        position1.setTextColor(color);
        position2.setTextColor(color);
        position3.setTextColor(color);
    }

    /**
     * Null or empty content becomes an empty string, so a missing position shows as blank instead
     * of keeping the layout's own text.
     */
    private void setText(TextView textview, String content) {
        textview.setText(TextUtils.isEmpty(content) ? "" : content);
    }
}
