/*
 * Builds the recommended-passenger card as a component: it supplies a RecommendPsgCardPresenter, a
 * RecommendPsgCardView attached under the given root view, and binds the view to its presenter.
 * The VisibleController given at construction is handed to every presenter this component creates,
 * so the presenter can show, hide or query visibility without owning the container.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgCardView;

public class RecommendPsgCardComponent extends BaseComponent<IRecommendPsgCardView, RecommendPsgCardPresenter> {

    public final VisibleController visibleController;

    public RecommendPsgCardComponent(VisibleController controller) {
        this.visibleController = controller;
    }

    @Override
    public RecommendPsgCardPresenter createPresenter(Context context, String omegaSessionId) {
        return new RecommendPsgCardPresenter(context, this.visibleController);
    }

    @Override
    public IRecommendPsgCardView createView(Context context, ViewGroup rootView, String omegaSession) {
        return new RecommendPsgCardView(context, rootView);
    }

    @Override
    public void bindView(IRecommendPsgCardView view, RecommendPsgCardPresenter presenter) {
        view.setPresenter(presenter);
    }

    /**
     * The caller supplies this callback; the component only stores it and forwards it to the
     * presenter.
     */
    public interface VisibleController {
        void show();

        void hide();

        boolean isVisible();
    }
}
