/*
 * Single hook that reports whether a web view URL was handled.
 */
package com.didi.payment.base.view.webview.interceptor;

import android.webkit.WebView;

public interface UrlInterceptor
{
    boolean intercept(WebView webView, String url);
}
