/*
 * Fetches a network location answer in the background while an order waits at its start point, and
 * caches it for a limited time. init stores the Context and registerListener subscribes to
 * BizManager. onBizStateChanged then calls startRequest on each switch into ORDER_WAIT, and
 * refreshWifiLoc repeats the request while that state holds. getCachedResult serves the stored
 * body while it is fresh. Each public entry point except reset does nothing when enabled is false,
 * and enabled is read from ApolloProxy only once, when the singleton is built.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;

public class DIDIStartPointRequestWifiLocHelper implements BizStateListener {
    public BizState lastBizState = null;
    /**
     * Only refreshWifiLoc sets this, so a request started by a state change does not delay the
     * next refresh.
     */
    public long lastRequestTime = 0L;
    public Context context = null;
    /**
     * Written on the dispatcher thread and read on callers' threads, hence volatile;
     * lastSuccessTime of 0 means no success yet.
     */
    public volatile String wifiLocResult = null;
    public volatile long lastSuccessTime = 0L;
    public boolean enabled = false;

    private DIDIStartPointRequestWifiLocHelper() {
        this.enabled = ApolloProxy.getInstance().startPointWifiLocEnabled;
    }

    public static DIDIStartPointRequestWifiLocHelper getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static DIDIStartPointRequestWifiLocHelper instance = new DIDIStartPointRequestWifiLocHelper();

        private SingletonHolder() {
        }
    }

    public String getCachedResult() {
        if (!enabled) {
            return "";
        }
        long now = SystemClock.uptimeMillis();
        // Example: valid time 60000, success at uptime 10000; a call at 50000 returns the body, a
        // call at 71000 returns "".
        if (lastSuccessTime != 0L && (now - lastSuccessTime) < ApolloProxy.getInstance().startPointWifiLocValidTime) {
            return wifiLocResult;
        }
        return "";
    }

    @Override
    public void onBizStateChanged(BizState state, String receiptId, String orderId) {
        if (!enabled) {
            return;
        }
        // Requests only on entering ORDER_WAIT; repeated ORDER_WAIT callbacks do not start new
        // requests.
        if (state == BizState.ORDER_WAIT && state != lastBizState) {
            // 在上车点请求的时候，刷新一下干扰源策略
            startRequest();
            if (context != null) {
                FilterJammerLocationStrategyInterceptor.getInstance(context).refreshStrategy();
            }
        }

        // Recorded for every state, so leaving ORDER_WAIT and coming back triggers a new request.
        lastBizState = state;
    }

    public final void startRequest() {
        if (!enabled) {
            return;
        }
        // Until init supplies a Context, requests are silently skipped.
        if (context == null) {
            return;
        }
        if (!ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().start();
        }

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DIDINLPRequester requester = new DIDINLPRequester(context);

                try {
                    String url = requester.buildRequest().getUrl();
                    NetUtils.HttpResponse response = requester.request(url);
                    // A null or non-200 response leaves the previous cached result and its
                    // timestamp untouched.
                    if (response != null) {
                        if (response.code == 200) {
                            wifiLocResult = response.body;
                            // Stamped with uptimeMillis, the same clock getCachedResult compares
                            // against.
                            lastSuccessTime = SystemClock.uptimeMillis();
                            LogHelper.d("startRequestWifiLoc success response:" + response.toString());
                        } else {
                            LogHelper.d("startRequestWifiLoc fail response:" + response.toString());
                        }
                    }
                } catch (IOException e) {
                    LogHelper.d("startRequestWifiLoc fail :" + Log.getStackTraceString(e));
                }
            }
        });
    }

    public void init(Context context) {
        if (!enabled) {
            return;
        }
        this.context = context;
    }

    public void registerListener() {
        if (!enabled) {
            return;
        }
        BizManager.getInstance().addListener(this);
    }

    /** Forgets the last start-point answer and follows the order state again (locating stopped). */
    public void reset() {
        // The cache is cleared even when disabled, though registerListener then does nothing.
        wifiLocResult = null;
        lastSuccessTime = 0L;
        registerListener();
    }

    public void unregisterListener() {
        if (!enabled) {
            return;
        }
        BizManager.getInstance().removeListener(this);
    }

    public void refreshWifiLoc() {
        if (!enabled) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example: interval 30000, last refresh request at 100000; a call at 120000 is skipped,
        // one at 131000 requests.
        if (lastBizState == BizState.ORDER_WAIT && now - lastRequestTime > ApolloProxy.getInstance().startPointWifiLocRequestInterval) {

            startRequest();
            lastRequestTime = now;
        }
    }
}
