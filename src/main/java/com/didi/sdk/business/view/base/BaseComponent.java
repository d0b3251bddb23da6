package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * One piece of a page: makes its view and presenter, puts the view into the page's container,
 * lets the subclass bind them, and forwards the page's lifecycle to the presenter.
 */
public abstract class BaseComponent<V extends IBaseView, P extends IPresenter<V>> {

    protected V mView;
    protected P mPresenter;

    public abstract V createView(Context context, ViewGroup container, String sid);

    public abstract P createPresenter(Context context, String sid);

    public abstract void bindView(V view, P presenter);

    /**
     * Creates view and presenter; the view is added to the container when it has an Android view
     * that is not attached yet.
     */
    public void attachView(Context context, ViewGroup container, String sid) {
        mView = createView(context, container, sid);
        mPresenter = createPresenter(context, sid);
        if (mPresenter != null) {
            mPresenter.setView(mView);
        }
        if (mView != null && container != null) {
            View view = mView.getView();
            if (view != null && view.getParent() == null) {
                container.addView(view);
            }
        }
        bindView(mView, mPresenter);
    }

    public V getView() {
        return mView;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void onCreate(Bundle bundle) {
        if (mPresenter != null) {
            mPresenter.onCreate(bundle);
        }
    }

    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
