package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.didi.onehybrid.container.FusionWebView;

/**
 * A web page of the driver's web container as a fragment: it loads the url of its arguments and
 * loads it again each time it is shown anew.
 */
public class HybridPage extends Fragment {

    public static final String KEY_URL = "url";

    private FusionWebView webView;

    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(KEY_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web container's view: its settings and the JS bridge pages call native modules by.
        webView = new FusionWebView(inflater.getContext());
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** The page's web view while its view exists. */
    public FusionWebView getWebView() {
        return webView;
    }

    /** The page became the shown one. */
    public void onShow() {
        if (webView != null && getUrl() != null) {
            webView.loadUrl(getUrl());
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.release();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
