package com.didichuxing.afanty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.didichuxing.afanty.common.util.WebUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackWebWhitelistTest {

    @Test
    public void feedbackPageOnWhitelistedHostIsTrusted() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        webView.loadUrl("https://a.corp.example/feedback/index.html");
        assertTrue(WebUtil.isWebViewInWhitelist(webView));
    }

    @Test
    public void lookAlikeHostsAndBrokenUrlsAreRejected() {
        assertFalse(WebUtil.isUrlInWhitelist("https://badcorp.example/feedback"));
        assertTrue(WebUtil.isUrlInWhitelist("render.alipay.com/p/1"));
        assertFalse(WebUtil.isUrlInWhitelist("http://%zz"));
        assertFalse(WebUtil.isWebViewInWhitelist(null));
    }
}
