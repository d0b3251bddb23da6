package com.didi.dr.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.didi.dr.web.jsbridge.JavaResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridge.BridgeHandler;
import bridge.CallBackFunction;
import webclient.BridgeWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeWebViewTest {

    /** A page view as the recorder's pages make one: handlers registered when the bridge is ready. */
    static class PageView extends JSBridgeWebView {
        String received;

        PageView(Context context) {
            super(context);
        }

        @Override
        public void registerHandler(String functionName, BridgeHandler handler) {
            getJsBridgeHelper().registerHandler(functionName, handler);
        }

        @Override
        public BridgeWebViewClient createWebViewClient() {
            return new BridgeWebViewClient(getJsBridgeHelper());
        }

        @Override
        public void onAttach() {
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void onBridgeReady() {
            registerHandler("getStatus", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    received = data;
                    function.onCallBack("{\"status\":\"" + new JavaResponse().getStatus() + "\"}");
                }
            });
        }
    }

    @Test
    public void aPageCallReachesTheRegisteredHandlerAndItsAnswerGoesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageView view = new PageView(activity);

        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
        boolean handled = shadowOf((WebView) view).getWebViewClient()
                .shouldOverrideUrlLoading(view, "didibridge://call?handler=getStatus&data=ping&callbackId=cb1");

        assertTrue(handled);
        assertEquals("ping", view.received);
        assertEquals("javascript:DidiJSBridge._handleResponse(\"cb1\",\"{\\\"status\\\":\\\"success\\\"}\")",
                shadowOf((WebView) view).getLastLoadedUrl());
    }
}
