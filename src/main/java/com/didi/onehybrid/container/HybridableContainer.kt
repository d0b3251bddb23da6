package com.didi.onehybrid.container

import android.app.Activity

/**
 * What hosts a hybrid page: the Activity it is shown in and its web view. Bridge modules reach the
 * page's host through it.
 */
interface HybridableContainer {
    fun getActivity(): Activity?

    fun getWebView(): FusionWebView?
}
