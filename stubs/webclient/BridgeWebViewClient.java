// Stand-in for the JS bridge SDK's web view client (webclient.BridgeWebViewClient): not served; hands bridge urls of the page to the helper instead of loading them.
package webclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bridge.JsBridgeHelper;

public class BridgeWebViewClient extends WebViewClient {
    private final JsBridgeHelper helper;

    public BridgeWebViewClient(JsBridgeHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return helper != null && helper.handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
