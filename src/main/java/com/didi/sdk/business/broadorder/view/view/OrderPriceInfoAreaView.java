/*
 * Shows up to three price texts for an order card. onInit looks up container after BaseLayout
 * inflates the area layout. Each setPriceInfo call inflates the price item layout into container,
 * fills position1, and fills positions 2 and 3 unless position2 is empty or "0".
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

public class OrderPriceInfoAreaView extends BaseLayout {
    protected LinearLayout container;

    public OrderPriceInfoAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderPriceInfoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPriceInfoAreaView(Context context) {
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
        // A null PriceInfo leaves the area untouched.
        if (priceInfo == null) {
            return;
        }
        // With attachToRoot set to true, inflate returns container itself, so the lookups below
        // search container for the first views with those ids.
        View itemContainer = LayoutInflater.from(getContext()).inflate(R.layout.order_card_fragment_price_info_area_item, container, true);
        KfTextView position1 = itemContainer.findViewById(R.id.order_card_fragment_price_info_1);
        KfTextView position2 = itemContainer.findViewById(R.id.order_card_fragment_price_info_2);
        KfTextView position3 = itemContainer.findViewById(R.id.order_card_fragment_price_info_3);
        setPriceText(position1, priceInfo.position1);
        // 如果没有位置2信息或者位置2为0时,位置2,3都不显示
        if (CountDownFormatter.isEmpty(priceInfo.position2) || "0".equals(priceInfo.position2)) {
            // INVISIBLE (rather than GONE) keeps the space of positions 2 and 3, so position1 does
            // not shift. For example, a position2 of "0" hides position3 too, even when position3
            // holds "12".
            position2.setVisibility(INVISIBLE);
            position3.setVisibility(INVISIBLE);
        } else {
            setPriceText(position2, priceInfo.position2);
            setPriceText(position3, priceInfo.position3);
        }
    }


    /**
     * Null or empty text hides the view but keeps its space. Non-empty text makes the view visible
     * again, which undoes an earlier INVISIBLE.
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
