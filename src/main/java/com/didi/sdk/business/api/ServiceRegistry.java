package com.didi.sdk.business.api;

/**
 * The registry the DRN and web containers get their key-value stores from ({@link KVStorageService}).
 */
public class ServiceRegistry extends KVStorageService {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    protected ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }
}
