package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;

/** What hosts a page of the driver's web container: its Activity and its web view. */
public interface HybridContainer extends HybridableContainer {
    @Override
    Activity getActivity();

    @Override
    FusionWebView getWebView();
}
