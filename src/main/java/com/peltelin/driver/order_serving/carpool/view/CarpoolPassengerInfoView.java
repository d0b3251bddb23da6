package com.peltelin.driver.order_serving.carpool.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;

/**
 * 拼车订单的乘客卡片：在乘客卡片上标明拼车
 */
public class CarpoolPassengerInfoView extends PassengerInfoView {

    public CarpoolPassengerInfoView(Context context, ViewGroup container, String productId) {
        super(context, container, productId);
        TextView carpoolMark = new TextView(context);
        carpoolMark.setId(R.id.serving_passenger_carpool);
        carpoolMark.setText(R.string.serving_passenger_carpool);
        root.addView(carpoolMark, 1);
    }
}
