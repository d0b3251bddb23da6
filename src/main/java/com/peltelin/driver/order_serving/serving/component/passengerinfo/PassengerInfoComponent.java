/*
 * Plugs the passenger info piece into the BaseComponent framework by supplying its presenter and
 * view. The view type is chosen from the order that OrderCache holds as current when createView
 * runs: carpool orders get the carpool view, and every other case gets the standard view.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.carpool.view.CarpoolPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public class PassengerInfoComponent extends BaseComponent<IPassengerInfoView, PassengerInfoPresenter> {
    @Override
    public PassengerInfoPresenter createPresenter(Context context, String productId) {
        // productId is ignored, so every product gets the same presenter type.
        return new PassengerInfoPresenter(context);
    }

    @Override
    public IPassengerInfoView createView(Context context, ViewGroup mViewGroup, String productId) {
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        // Carpool orders use a dedicated passenger info view
        if (orderInfo != null && orderInfo.isCarpool()) {
            return new CarpoolPassengerInfoView(context, mViewGroup, productId);
        }
        // Reached when no current order is cached or the current order is not carpool.
        return new PassengerInfoView(context, mViewGroup, productId);
    }

    @Override
    public void attachView(Context context, ViewGroup viewGroup, String productId) {
        // Adds nothing beyond the base attach behavior.
        super.attachView(context, viewGroup, productId);
    }

    @Override
    public void bindView(IPassengerInfoView view, final PassengerInfoPresenter presenter) {
    }
}
