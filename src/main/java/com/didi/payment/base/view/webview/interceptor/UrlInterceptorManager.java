/*
 * Combines many URL interceptors into one interceptor. It asks them in the order they were added
 * and stops at the first that returns true.
 */
package com.didi.payment.base.view.webview.interceptor;

import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

public class UrlInterceptorManager implements UrlInterceptor {
    /**
     * The linked set keeps insertion order and drops duplicates, so an interceptor added twice
     * still runs once.
     */
    private Set<UrlInterceptor> interceptors = new LinkedHashSet<UrlInterceptor>();

    public void addInterceptor(UrlInterceptor urlInterceptor) {
        // Null is ignored, so intercept never calls a null entry.
        if (urlInterceptor != null)
            interceptors.add(urlInterceptor);
    }

    public boolean removeInterceptor(UrlInterceptor urlInterceptor) {
        return interceptors.remove(urlInterceptor);
    }

    public void clearInterceptors() {
        interceptors.clear();
    }

    @Override
    public boolean intercept(WebView webView, String url) {
        for (UrlInterceptor interceptor : interceptors) {
            if (interceptor.intercept(webView, url))
                return true;
        }
        return false;
    }
}
