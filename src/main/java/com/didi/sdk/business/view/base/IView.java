package com.didi.sdk.business.view.base;

/**
 * A component view that its presenter drives through the setters of its own contract.
 */
public interface IView extends IBaseView {
}
