package com.didi.sdk.business.api;

/** The IM service of the hybrid pages' dependencies; chats go through {@link ImServiceHelper}. */
public final class IMService {

    private static final IMService INSTANCE = new IMService();

    private IMService() {
    }

    public static IMService getInstance() {
        return INSTANCE;
    }
}
