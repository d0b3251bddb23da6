/*
 * Shows up to three price texts for a serial order card, reusing one inflated item row across
 * calls. onInit takes container from the area layout that BaseLayout inflates. On first use,
 * setPriceInfo adds the serial item row to container; on every call it fills position1, and fills
 * positions 2 and 3 only when position2 is neither empty nor "0".
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.PriceInfo;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.didi.sdk.tools.widgets.KfTextView;

public class SerialOrderPriceInfoAreaView extends BaseLayout {

    protected LinearLayout container;

    /**
     * Holds the single price row once it is created; it stays null until the first setPriceInfo
     * call with a non-null PriceInfo.
     */
    private View itemView;

    public SerialOrderPriceInfoAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SerialOrderPriceInfoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerialOrderPriceInfoAreaView(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.order_card_fragment_price_info_area;
    }

    @Override
    protected void onInit() {
        container = findViewById(R.id.order_card_fragment_price_info_area_layout);
    }

    /**
     * 设置三个对应位置的数据
     *
     * @param priceInfo 价格信息数据
     */
    public void setPriceInfo(PriceInfo priceInfo) {
        // A null PriceInfo returns before the row is created or changed.
        if (priceInfo == null) {
            return;
        }
        // The item is inflated once and reused, so repeated calls update the same row.
        if (itemView == null) {
            // Inflating with attachToRoot set to false returns the item's own root view, which is
            // then added to container explicitly.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.serial_order_card_price_info_area_item, container, false);
            container.addView(itemView);
        }
        View itemContainer = itemView;
        KfTextView position1 = itemContainer.findViewById(R.id.order_card_fragment_price_info_1);
        KfTextView position2 = itemContainer.findViewById(R.id.order_card_fragment_price_info_2);
        KfTextView position3 = itemContainer.findViewById(R.id.order_card_fragment_price_info_3);
        setPriceText(position1, priceInfo.position1);
        // 如果没有位置2信息或者位置2为0时,位置2,3都不显示
        if (CountDownFormatter.isEmpty(priceInfo.position2) || "0".equals(priceInfo.position2)) {
            // Positions 2 and 3 are hidden with INVISIBLE, which keeps their space. Because the
            // row is reused, a later call with a non-zero position2 makes them visible again
            // through setPriceText.
            position2.setVisibility(INVISIBLE);
            position3.setVisibility(INVISIBLE);
        } else {
            setPriceText(position2, priceInfo.position2);
            setPriceText(position3, priceInfo.position3);
        }
    }


    /**
     * Null or empty text hides the view but keeps its place in the row; non-empty text shows the
     * view and sets its text.
     */
    private void setPriceText(KfTextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }
}
