/*
 * An abstract WebView base for a JavaScript bridge. Every constructor runs init, which creates a
 * JsBridgeHelper holding a weak reference to this view, then sets up scrollbars and the web
 * client, then the settings, and finally calls onBridgeReady. Subclasses supply the client,
 * handler registration and attach/detach hooks; those hooks run before the WebView's own attach
 * and detach handling.
 */
package com.didi.dr.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import bridge.BridgeHandler;
import bridge.JsBridgeHelper;

import webclient.BridgeWebViewClient;

public abstract class JSBridgeWebView extends WebView {

    /**
     * Assigned in init during construction; subclasses reach it through getJsBridgeHelper.
     */
    public JsBridgeHelper jsBridgeHelper;

    public JSBridgeWebView(Context context) {
        super(context);
        init();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public JsBridgeHelper getJsBridgeHelper() {
        return jsBridgeHelper;
    }

    public abstract void registerHandler(String functionName, BridgeHandler handler);

    public abstract BridgeWebViewClient createWebViewClient();

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onBridgeReady();

    /**
     * JavaScript is enabled again here after initWebView; pages load without the cache, scripts
     * cannot open windows on their own, and DOM storage is on.
     */
    public final void initWebSettings() {
        WebSettings webSettings = getSettings();
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            //Nothing
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // Removes any Java objects registered under these names so page scripts cannot reach them;
        // initWebView does the same.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);
        // Remote debugging is switched on only for debuggable builds, and the setting applies to
        // every WebView in the process.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setWebViewClient(createWebViewClient());
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Runs inside the superclass constructor, so createWebViewClient and onBridgeReady execute
     * before subclass field initializers; overrides must not rely on those fields.
     */
    public final void init() {
        jsBridgeHelper = new JsBridgeHelper(new WeakReference<WebView>(this));
        initWebView();
        initWebSettings();
        onBridgeReady();
    }

    @Override
    public void onAttachedToWindow() {
        // The subclass hook runs before the WebView's own attach handling; onDetachedFromWindow
        // likewise calls onDetach first.
        onAttach();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        onDetach();
        super.onDetachedFromWindow();
    }

}
