package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ImServiceHelper;
import com.didi.sdk.business.api.ToastHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.BaseComponentPresenter;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 串单乘客卡片：下一单乘客的私信入口
 */
public class SubPassengerInfoView extends LinearLayout implements BaseComponentPresenter.OrderInfoHost {

    private final TextView mNameView;
    private final Button mImButton;

    public SubPassengerInfoView(Context context) {
        this(context, null);
    }

    public SubPassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.serving_sub_passenger_info);
        mNameView = new TextView(context);
        mNameView.setId(R.id.serving_sub_passenger_name);
        addView(mNameView);
        mImButton = new Button(context);
        mImButton.setId(R.id.serving_sub_passenger_im);
        mImButton.setText(R.string.serving_sub_passenger_im);
        addView(mImButton);
        setVisibility(View.GONE);
    }

    /**
     * 展示下一单乘客的私信入口；服务端要求隐藏时收起，置灰时点击提示原因
     */
    public void showImEntrance(final IMServiceProvider.IMOrder order, final NTripInfoResponse.ImControl controlInfo) {
        if (controlInfo != null && controlInfo.isShow != 1) {
            hideOrderInfo();
            return;
        }
        final boolean enabled = controlInfo == null || controlInfo.isEnable == 1;
        mImButton.setAlpha(enabled ? 1f : 0.4f);
        mImButton.setOnClickListener(v -> {
            if (enabled) {
                ImServiceHelper.getInstance().openChat(getContext(), order);
            } else if (controlInfo.disableToast != null) {
                ToastHelper.getInstance().show(controlInfo.disableToast);
            }
        });
        setVisibility(View.VISIBLE);
    }

    /** 下一单乘客的称呼与起点；取不到时收起卡片 */
    @Override
    public void showOrderInfo(NTripInfoResponse.OrderInfo order) {
        if (order == null || order.order_detail == null) {
            hideOrderInfo();
            return;
        }
        mNameView.setText(getContext().getString(R.string.serving_sub_passenger_name,
                order.order_detail.passengerName == null ? "" : order.order_detail.passengerName,
                order.order_detail.fromName == null ? "" : order.order_detail.fromName));
        setVisibility(View.VISIBLE);
    }

    public void hideOrderInfo() {
        setVisibility(View.GONE);
    }
}
