package com.didi.sdk.foundation.hybrid;

import android.os.Bundle;

import com.didi.sdk.foundation.hybrid.view.HybridPage;

/**
 * Makes web pages of the web container.
 */
public final class HybridPageFactory {

    private HybridPageFactory() {
    }

    public static HybridPage newInstance(String url) {
        HybridPage page = new HybridPage();
        Bundle args = new Bundle();
        args.putString(HybridPage.KEY_URL, url);
        page.setArguments(args);
        return page;
    }
}
