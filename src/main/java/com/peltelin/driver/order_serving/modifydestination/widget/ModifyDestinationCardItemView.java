package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.foundation.tools.ExtFunUtilKt;

/**
 * 修改终点卡片上的一行地址：圆点图标、标题（可空）与地址。
 */
class ModifyDestinationCardItemView extends LinearLayout {

    final TextView titleView;
    final TextView addressView;

    ModifyDestinationCardItemView(Context context, String title, String address, int iconRes) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        int size = ExtFunUtilKt.dp2px(8);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = ExtFunUtilKt.dp2px(8);
        addView(icon, iconParams);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = ExtFunUtilKt.dp2px(6);
        addView(titleView, titleParams);

        addressView = new TextView(context);
        addressView.setText(address);
        addView(addressView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
