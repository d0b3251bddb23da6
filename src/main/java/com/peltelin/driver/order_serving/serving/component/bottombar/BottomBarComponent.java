/*
 * Wires the bottom bar by creating its view and presenter, then binding the view's full-slide
 * gesture to the presenter. The presenter forwards that gesture to whatever IBottomBar listener
 * has been set on it.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

/**
 * 底部弹出交互视图
 */
public class BottomBarComponent extends BaseComponent<IBottomBarView, BottomBarPresenter> {

    @Override
    public IBottomBarView createView(Context context, ViewGroup container, String sid) {
        return new BottomBarView(context, container, sid);
    }

    @Override
    public BottomBarPresenter createPresenter(Context context, String sid) {
        // Only the context reaches the presenter; the sid is not passed on.
        return new BottomBarPresenter(context);
    }

    @Override
    public void bindView(IBottomBarView view, final BottomBarPresenter presenter) {
        // If either half is missing, nothing is bound and a full slide has no effect.
        if (view == null || presenter == null) {
            return;
        }

        view.setSlideFullListener(v -> presenter.onSlideFull());
    }
}
