/*
 * Tears down WebViews by pausing page media, detaching the view from its parent and destroying it;
 * the FusionWebView variant runs the same steps and then calls release. Each method does nothing
 * and returns false for null.
 */
package com.didi.sdk.foundation.hybrid.utils

import android.view.ViewGroup
import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView

@Suppress("CanBeVal", "MemberVisibilityCanBePrivate")
class WebViewUtils {
    companion object {

        /**
         * 彻底销毁WebView
         */
        @JvmStatic
        fun destroyWebView(view: WebView?): Boolean {
            if (view != null) {
                // The script pauses every audio and video element on the page, catching errors for
                // each element separately.
                view.loadUrl("javascript:(function(){Array.prototype.slice.call(document.getElementsByTagName('audio')).concat(Array.prototype.slice.call(document.getElementsByTagName('video'))).forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});})();")
                view.clearFocus()
                // Detaches the view before destroying it; a null parent or a parent that is not a
                // ViewGroup is left alone.
                view.parent.let{ (it as? ViewGroup)?.removeView(view) }
                view.removeAllViews()
                view.destroy()
                return true
            }
            return false
        }

        /**
         * 彻底销毁WebView
         */
        @JvmStatic
        fun destroyFusionWebView(view: FusionWebView?): Boolean {
            if (view != null) {
                // Runs the plain WebView teardown first, so release is called on a view that is
                // already destroyed.
                destroyWebView(view)
                view.release()
                return true
            }
            return false
        }

    }
}
