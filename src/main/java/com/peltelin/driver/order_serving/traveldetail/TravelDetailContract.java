package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 行程详情页：页面（View）展示行程的订单、提示与可做的操作，Presenter 取行程并处理操作
 */
public interface TravelDetailContract {

    interface View {
        void setPresenter(Presenter presenter);

        Activity getActivity();

        void showLoading();

        void hideLoading();

        void showLoadFailed();

        void showTripInfo(NTripInfoResponse data);

        /** 打开订单详情（page_type 6） */
        void openDetailPage();

        /** 打开举报页（page_type 21） */
        void openReport(String orderId);

        void finish();
    }

    interface Presenter {
        void start();

        void finish();

        void onClose();

        void loadTrip(String orderId, String travelId);

        void refreshOrders();

        NTripInfoResponse.SerialInfo getSerialInfo();

        void onOperationClick(@NonNull NTripInfoResponse.Operation itemData, String orderId);

        void onOrderClick(NTripInfoResponse.OrderInfo order);

        void showCancelInfo(String orderId);

        void onReceiveBroadcast(Intent intent);

        /** 串单行程底部的收车按钮：服务完本行程后收车 */
        default void onEndOffClick() {
            OnlineStateBusinessService.getInstance()
                    .endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
        }
    }
}
