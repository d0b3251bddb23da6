// Stand-in for the Omega analytics SDK's WebViewClient wrapper: not served; passes every call to the wrapped client and records page loads.
package com.didichuxing.omega.sdk.analysis;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

public class OmegaWebViewClient extends WebViewClient {
    private final WebViewClient delegate;

    public OmegaWebViewClient(WebViewClient delegate) {
        this.delegate = delegate == null ? new WebViewClient() : delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
        Event e = Omega.newEvent("omg_web_page_finished");
        e.putAttr("url", url);
        Omega.trackEvent(e);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }
}
