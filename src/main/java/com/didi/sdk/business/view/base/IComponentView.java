package com.didi.sdk.business.view.base;

/**
 * The view of a page component: an IBaseView that its component puts into the page.
 */
public interface IComponentView extends IBaseView {
}
