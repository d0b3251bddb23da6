package com.didi.sdk.business.view.base;

import android.view.View;

/** Something that shows itself through one view. */
public interface ViewProvider {

    View getView();
}
