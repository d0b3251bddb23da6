/*
 * Static entry point of the face SDK. It stores the api key, registers the JS bridge module, and
 * wires a DiFaceConfig into the facade, the app-info registry and the SDK initializer. Scene and
 * detection requests are forwarded to the DiFaceFacade singleton. isEnabledFor decides from a
 * remote Apollo toggle, and from its experiment's comma-separated scene list split by parseList,
 * whether face detection is on for a scene.
 */
package com.didichuxing.diface;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.onehybrid.FusionEngine;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.jsbridge.DiFaceDetectionModule;

import java.util.LinkedList;
import java.util.List;

import appinfo.AppInfoProvider;
import appinfo.AppInfoRegistry;

import sdkinit.SdkInitializer;

public class DiFace {
    public static final String FACE_RESULT_KEY = "face_result_key";

    public static String apiKey;

    /**
     * Set application api key.
     */
    public static void setApiKey(String key) {
        DiFace.apiKey = key;
    }

    public static void registerJsModule() {
        FusionEngine.registerModule("DiFaceDetectionModule", DiFaceDetectionModule.class);
    }

    /**
     * Splits on commas, trims each piece and drops empty ones, so "a, ,b " gives [a, b], while
     * null or an all-blank string gives an empty list.
     */
    public static List<String> parseList(String config) {
        if (config == null) return new LinkedList<>();
        String[] list = config.split(",");
        if (list != null && list.length > 0) {
            List<String> result = new LinkedList<>();
            for (String scene : list) {
                String s = scene.trim();
                if (!TextUtils.isEmpty(s)) result.add(s);
            }
            return result;
        }
        return new LinkedList<>();
    }

    /** The one-SDK collection version the app carries. */
    public static final int ONE_SDK_VERSION = 2;

    /** True when the collection of the given version (a number) can run with the SDK the app carries. */
    public static boolean isVersionSupported(String version) {
        // Parses the trimmed text as an int, so "2" and " 1 " pass and "3" fails. Null and
        // non-numeric text throw inside the try and yield false.
        try {
            return Integer.parseInt(version.trim()) <= ONE_SDK_VERSION;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void setScene(String scene) {
        DiFaceFacade.getInstance().setScene(scene);
    }

    public static boolean isEnabledFor(String scene) {
        IToggle toggle = Apollo.getBooleanToggle("OneSDK_Face", false);
        // A missing or disallowed toggle turns every scene off.
        if (toggle == null) return false;
        if (!toggle.allow()) return false;
        IExperiment exp = toggle.getExperiment();
        // Without an experiment, supported stays null and every scene is allowed. With one, the
        // alviePlanArray list decides, and a blank value yields an empty list that allows no
        // scene.
        List<String> supported = exp != null
                ? parseList(exp.getString("alviePlanArray", ""))
                : null;
        return supported == null || supported.contains(scene);
    }

    /**
     * Initializes the facade first, then runs the SDK initializer with the config's context. In
     * between it registers an AppInfoProvider that reads context, biz id and debug flag from the
     * config on each call, so later changes to the config show through.
     */
    public static void init(@NonNull final DiFaceConfig config) {
        //初始化外观组件
        DiFaceFacade.getInstance().initialize(config);
        AppInfoRegistry.getInstance().register(new AppInfoProvider() {
            @Override
            public Context getAppContext() {
                return config.getContext();
            }

            @Override
            public String getBizId() {
                return config.getBizId();
            }

            @Override
            public boolean isDebug() {
                return config.isDebugEnabled();
            }
        });
        SdkInitializer.init(config.getContext());
    }

    /**
     * Get application api key
     */
    public static String getApiKey() {
        return DiFace.apiKey;
    }

    /**
     * Start face detection
     */
    public static void startDetection(@NonNull final DiFaceParam param,
                                      IDiFaceCallback callback) {
        DiFaceFacade.getInstance().startDetection(param, callback);
    }

    /**
     * Callback for face detection result.
     */
    public interface IDiFaceCallback {
        /**
         * Called when detection finished
         *
         * @param result Detection result
         */
        void onResult(DiFaceResult result);
    }
}
