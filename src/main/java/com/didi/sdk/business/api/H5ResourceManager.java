package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.view.HybridPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The web pages embedded in native pages ({@link HttpManager#createFragment}): a native page
 * releases the ones of its activity when it closes, which stops their web views.
 */
public final class H5ResourceManager {

    private static final H5ResourceManager INSTANCE = new H5ResourceManager();

    private final List<HybridPage> pages = new ArrayList<>();

    private H5ResourceManager() {
    }

    public static H5ResourceManager getInstance() {
        return INSTANCE;
    }

    synchronized Fragment track(HybridPage page) {
        pages.add(page);
        return page;
    }

    /** Stops the web views of the pages shown in activity (all pages that left their activity too). */
    public synchronized void release(Activity activity) {
        Iterator<HybridPage> it = pages.iterator();
        while (it.hasNext()) {
            HybridPage page = it.next();
            Activity host = page.getActivity();
            if (host != null && host != activity) {
                continue;
            }
            FusionWebView webView = page.getWebView();
            if (webView != null) {
                webView.stopLoading();
            }
            it.remove();
        }
    }
}
