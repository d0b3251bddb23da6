package com.didi.sdk.business.api;

import com.didi.drn.AppHolder;
import com.didi.drn.bundle.manager.BundleSDKParamsImpl;
import com.didi.drn.DRNEngine;
import com.didi.drn.core.BundleManagementModuleConfig;
import com.didi.drn.core.DRNSDKConfig;
import com.draberio.bundle.manager.DRNBundleManager;

/**
 * The app's entry to DRN: init keeps the config, hands DRN the application and starts the engine,
 * whose bundle manager asks the bundle service with the config's common parameters.
 */
public final class DRNManager {

    private static final DRNManager INSTANCE = new DRNManager();

    private volatile DRNConfig config;

    private DRNManager() {
    }

    public static DRNManager getInstance() {
        return INSTANCE;
    }

    /** Sets DRN up once per application; later calls for the same application keep the first config. */
    public synchronized void init(DRNConfig config) {
        if (config == null || (this.config != null && this.config.getApplication() == config.getApplication())) {
            return;
        }
        this.config = config;
        AppHolder.init(config.getApplication());
        DRNConfig.HttpConfig http = config.getHttpConfig();
        BundleManagementModuleConfig bundleConfig = new BundleManagementModuleConfig(() -> {
            if (http == null || http.getParamsLoader() == null) {
                return null;
            }
            return http.getParamsLoader().load();
        });
        BundleSDKParamsImpl bundleParams = new BundleSDKParamsImpl(bundleConfig);
        DRNEngine.initialize(config.getApplication(), new DRNSDKConfig.Builder()
                .setBundleInfo(bundleParams)
                .build());
        if (DRNEngine.getApplication() != config.getApplication()) {
            // the engine starts once a process: another application gets its own bundle manager
            DRNBundleManager.INSTANCE.init(config.getApplication(), bundleParams);
        }
    }

    public boolean isInit() {
        return config != null;
    }

    /** The config init was given, null before init. */
    public DRNConfig getConfig() {
        return config;
    }
}
