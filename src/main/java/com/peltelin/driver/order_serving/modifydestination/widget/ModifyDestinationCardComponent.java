/*
 * Builds the modify-destination card by pairing a ModifyDestinationCardView with a
 * ModifyDestinationPresenter, then wiring the presenter into the view. The VisibleController given
 * to the constructor is passed to every presenter this component creates, so the presenter can
 * show or hide the card through whoever owns the component.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;

/**
 * 修改终点卡片组件
 */
public class ModifyDestinationCardComponent extends BaseComponent<IModifyDestinationCardView, ModifyDestinationPresenter> {
    public final VisibleController visibleController;

    public ModifyDestinationCardComponent(VisibleController visibleController) {
        super();
        this.visibleController = visibleController;
    }

    public interface VisibleController {
        void showCard();

        void hideCard();
    }

    @Override
    public ModifyDestinationPresenter createPresenter(Context context, String bundleStr) {
        // The bundle string is not used; only the context and the shared controller reach the
        // presenter.
        return new ModifyDestinationPresenter(context, visibleController);
    }

    @Override
    public IModifyDestinationCardView createView(Context context, ViewGroup container, String bundleStr) {
        return new ModifyDestinationCardView(context, container);
    }

    @Override
    public void bindView(IModifyDestinationCardView view, ModifyDestinationPresenter presenter) {
        view.setPresenter(presenter);
    }
}
