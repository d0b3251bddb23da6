package com.fennevex.pay.pay.presenter.impl;

/**
 * Subclasses supply the view proxy through createViewProxy; init, once the presenter has a
 * context, wires it to this presenter and attaches it.
 */
public abstract class ViewProxyPresenter extends com.fennevex.pay.pay.presenter.BasePresenter<com.fennevex.pay.pay.view.ViewProxy> implements com.fennevex.pay.pay.lifecycle.PresenterLifecycle {
    /**
     * View代理对象
     */
    protected com.fennevex.pay.pay.view.ViewProxy viewProxy;

    @Override
    public void bind(Object params) {
        // Null params are ignored, so the view is never bound to null.
        if (null != params) {
            view.bind(params);
        }
    }

    @Override
    public void init() {
        if (getContext() != null) {
            viewProxy = createViewProxy();
            // The proxy is bound to this presenter before it is attached.
            viewProxy.bind(this);
            attachView(viewProxy);
        }
    }

    protected abstract com.fennevex.pay.pay.view.ViewProxy createViewProxy();

    @Override
    public void release() {

    }
}
