package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * A page's presenter: holds the context, the page's arguments and the page it drives
 * ({@link #m_}, set by {@link PresenterFragment} while its view lives, null otherwise).
 */
public class PresenterGroup<V> {

    protected final Context mContext;
    protected final Bundle mBundle;
    /** The page this presenter drives; null before the page's view is made and after it is gone. */
    protected V m_;

    public PresenterGroup(Context context, Bundle bundle) {
        this.mContext = context;
        this.mBundle = bundle;
    }

    public void attachView(V view) {
        this.m_ = view;
    }

    public void detachView() {
        this.m_ = null;
    }

    public V getView() {
        return m_;
    }

    public Context getContext() {
        return mContext;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
