/*
 * A singleton looks up a SpeechPageRouter through the service loader and forwards openSpeechPage
 * calls to it. The lookup runs at construction and again on any call made while no router has been
 * found.
 */
package com.didi.map.setting.sdk.hundredtwentytwovlosrb;

import android.app.Activity;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;

/**
 * 语音页面封装工具
 */
public class SpeechPageRouterManager {

    /**
     * volatile with the double-checked locking in getInstance keeps a single instance that other
     * threads see fully built.
     */
    private static volatile SpeechPageRouterManager instance;

    private static final String TAG = "SpeechPageRouterSPI";

    private SpeechPageRouter router;

    public static SpeechPageRouterManager getInstance() {
        if (instance == null) {
            synchronized (SpeechPageRouterManager.class) {
                if (instance == null) {
                    instance = new SpeechPageRouterManager();
                }
            }
        }
        return instance;
    }


    private SpeechPageRouterManager() {
        loadProviders();
    }

    private void loadProviders() {
        final Iterator<SpeechPageRouter> iter =
                ServiceLoader.load(SpeechPageRouter.class)
                        .iterator();
        while (iter.hasNext()) {
            // If several routers are registered, the last one from the iterator is used.
            router = iter.next();
        }
    }

    /**
     * 跳转语音页面
     */
    public void openSpeechPage(Activity activity, String rewardedId, String callback) {
        if (router == null) {
            loadProviders();
        }
        // If the retry still finds no router, the call does nothing, and the caller gets no sign
        // that no page opened.
        if (router != null) {
            router.openSpeechPage(activity, rewardedId, callback);
        }
    }
}
