package com.didi.sdk.business.api;

/**
 * Recoveries that run when the app comes back to the foreground (through {@link AppStateManager}).
 */
public final class RecoveryRegistry {

    private static final RecoveryRegistry INSTANCE = new RecoveryRegistry();

    private RecoveryRegistry() {
    }

    public static RecoveryRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AppStateServiceProvider.ForegroundStateChangeListener recovery) {
        AppStateManager.getInstance().registerForegroundStateChangeListener(recovery);
    }
}
