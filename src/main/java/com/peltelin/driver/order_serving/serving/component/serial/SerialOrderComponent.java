/*
 * Builds the serial-order component by creating a SerialOrderPresenter and a SerialOrderView under
 * the given root view, then linking the view to its presenter. The VisibleController received at
 * construction is kept and passed to each presenter created, so visibility control stays with the
 * caller rather than with the view.
 */
package com.peltelin.driver.order_serving.serving.component.serial;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;

public class SerialOrderComponent extends BaseComponent<SerialOrderView, SerialOrderPresenter> {

    public final VisibleController visibleController;

    public SerialOrderComponent(VisibleController visibleController) {
        this.visibleController = visibleController;
    }

    @Override
    public SerialOrderPresenter createPresenter(Context context, String omegaSessionId) {
        return new SerialOrderPresenter(context, this.visibleController);
    }

    @Override
    public SerialOrderView createView(Context context, ViewGroup rootView, String omegaSessionId) {
        // The view type is the concrete SerialOrderView rather than an interface, so bindView
        // receives it directly.
        return new SerialOrderView(context, rootView);
    }

    @Override
    public void bindView(SerialOrderView view, SerialOrderPresenter presenter) {
        view.setPresenter(presenter);
    }

    public interface VisibleController {
        void show();

        void hide();

        boolean isVisible();
    }
}
