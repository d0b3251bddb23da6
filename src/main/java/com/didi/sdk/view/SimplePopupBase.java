package com.didi.sdk.view;

import androidx.annotation.LayoutRes;

/**
 * A simple popup sheet at the bottom of the screen: a subclass gives its layout
 * ({@link #getLayout()}) and binds its views in {@link #initView()}, where {@link #mRootView} is the
 * inflated layout.
 */
public abstract class SimplePopupBase extends BaseBottomDialog {

    protected android.view.View mRootView;

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initView();

    @Override
    protected final int getLayoutId() {
        return getLayout();
    }

    @Override
    protected final void setupViews() {
        mRootView = rootView;
        initView();
    }
}
