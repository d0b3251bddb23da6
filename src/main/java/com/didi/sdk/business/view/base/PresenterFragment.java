package com.didi.sdk.business.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A page made of a fragment and its {@link PresenterGroup}: the presenter is made with the view and
 * let go with it; subclasses build the content in {@link #onCreateContentView} and free it in
 * {@link #onDestroyContent}.
 */
public abstract class PresenterFragment<P extends PresenterGroup> extends Fragment {

    private P presenter;
    private boolean pageDestroyed;

    protected abstract P createPresenter();

    @Nullable
    protected abstract View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                @Nullable Bundle savedInstanceState);

    protected void onDestroyContent() {
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        pageDestroyed = false;
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        pageDestroyed = true;
        onDestroyContent();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    /** True once the page's view is gone (or the fragment left its activity). */
    public boolean isPageDestroyed() {
        return pageDestroyed || !isAdded();
    }

    /**
     * Closes the page: a fragment pushed on a back stack is popped, a page that is its
     * activity's content closes the activity.
     */
    public void closePage() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
