// Stand-in for the Hummer JS render engine (com.didi.hummer.HummerSdk): the engine is not served; keeps the configs by namespace.
package com.didi.hummer;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HummerSdk {
    private static final Map<String, HummerConfig> configs = new ConcurrentHashMap<>();
    private static Context appContext;

    private HummerSdk() {
    }

    public static void init(Context context, HummerConfig config) {
        appContext = context.getApplicationContext();
        configs.put(config.getNamespace(), config);
    }

    public static boolean isInited(String namespace) {
        return configs.containsKey(namespace);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
