package com.didi.sdk.foundation.hybrid;

import androidx.fragment.app.Fragment;

/**
 * Makes the web page fragment other modules embed: the web container's page for a url.
 */
public final class WebFragmentFactory {

    private WebFragmentFactory() {
    }

    public static Fragment getWebFragment(String url) {
        return HybridPageFactory.newInstance(url);
    }
}
