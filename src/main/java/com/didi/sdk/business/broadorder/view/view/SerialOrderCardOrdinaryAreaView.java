/*
 * Fills the distance, start and destination rows of a serial order card from a BroadOrder, using
 * the serial ordinary-area layout. setData finds each row by id and routes it through setAddress
 * with a distinct dot drawable and black text. The distance value also controls the visibility of
 * its separator views, while empty addresses are simply not written.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.tools.utils.CountDownFormatter;

public class SerialOrderCardOrdinaryAreaView extends LinearLayout {

    private View rootView;

    public SerialOrderCardOrdinaryAreaView(Context context) {
        super(context);
        initView();
    }

    public SerialOrderCardOrdinaryAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SerialOrderCardOrdinaryAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaching to this makes rootView this view, so rows are looked up among its own
        // children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.serial_order_card_view_ordnary_area, this);
    }

    public void setData(BroadOrder order) {
        // Nothing happens when the order is null.
        if (rootView == null || order == null) {
            return;
        }
        View distanceView = rootView.findViewById(R.id.card_view_distance_view);
        View line1 = rootView.findViewById(R.id.card_view_line_1);
        View distanceTop = rootView.findViewById(R.id.card_view_distance_top);
        if (!CountDownFormatter.isEmpty(order.mDistance)) {
            // Text is written only for a non-empty distance. The visibility lines below hide the
            // row when the distance is empty, so no old distance stays on screen.
            setDistance(distanceView, order.mDistance);
        }

        // All three distance views follow the same test. For example, an mDistance of "" sets each
        // one to GONE, and "3.2km" sets each one to VISIBLE.
        distanceView.setVisibility(CountDownFormatter.isEmpty(order.mDistance) ? GONE : VISIBLE);
        line1.setVisibility(CountDownFormatter.isEmpty(order.mDistance) ? GONE : VISIBLE);
        distanceTop.setVisibility(CountDownFormatter.isEmpty(order.mDistance) ? GONE : VISIBLE);
        // Empty start or destination values skip the update, so those rows keep their previous
        // icon and text and stay visible.
        if (!CountDownFormatter.isEmpty(order.mFrom)) {
            setFromAddress(rootView.findViewById(R.id.card_view_start_view), order.mFrom);
        }
        if (!CountDownFormatter.isEmpty(order.mTo)) {
            setToAddress(rootView.findViewById(R.id.card_view_end_view), order.mTo);
        }
    }

    private void setDistance(View view, String order) {
        setAddress(view, order, R.drawable.icon_order_card_dot_distance, getResources().getColor(R.color.color_black));
    }

    /**
     * 出发地信息填充
     *
     * @param view  出发地视图
     * @param order 出发地
     */
    private void setFromAddress(View view, String order) {
        // 填充出发地信息
        setAddress(view, order, R.drawable.icon_order_card_ordinary_dot_green, getResources().getColor(R.color.color_black));
    }

    /**
     * 到达地信息填充
     *
     * @param view  到达地视图
     * @param order 到达地
     */
    private void setToAddress(View view, String order) {
        // 填充到达地信息
        setAddress(view, order, R.drawable.icon_order_card_ordinary_dot_orange, getResources().getColor(R.color.color_black));
    }

    /**
     * A null row is skipped. Otherwise the icon, color and text are set, in that order, on the
     * row's icon and address views.
     */
    private void setAddress(View view, String order, int dotResId, int textColor) {
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.img_order_card_ordinary_area_icon);
            TextView tvAddress = view.findViewById(R.id.text_order_card_ordinary_area_address);
            // 图片
            imageView.setImageResource(dotResId);
            // 颜色
            tvAddress.setTextColor(textColor);
            // 文本
            tvAddress.setText(order);
        }
    }
}
