package com.sdk.address.commute;

import androidx.fragment.app.FragmentManager;

import com.sdk.address.commute.container.BaseCommuteContainer;

/** The commute page and the sections (containers) it stacks. */
public interface ICommuteItemContract {

    /** The page hosting the sections. */
    interface ICommuteActivity {
        /** A section finished loading its data (success) or failed. */
        void notifyHostActivityResult(BaseCommuteContainer container, boolean success);

        void showLoadingView(boolean cancelable);

        void hideLoadingView();

        FragmentManager getSupportFragmentManager();

        boolean isFinishing();
    }
}
