package com.didi.sdk.business.view.base;

import android.view.View;

/**
 * A component's view: the Android view that the component puts into its container.
 */
public interface IBaseView {

    View getView();
}
