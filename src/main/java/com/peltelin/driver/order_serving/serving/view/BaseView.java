package com.peltelin.driver.order_serving.serving.view;

/**
 * A view of the order pages that is driven by one presenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
