package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * A component's presenter: holds the context and the view it drives; the component forwards the
 * page's lifecycle to it.
 */
public abstract class IPresenter<V extends IBaseView> {

    protected final Context mContext;
    protected V mView;

    public IPresenter(Context context) {
        this.mContext = context;
    }

    public void setView(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public void onCreate(Bundle bundle) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
