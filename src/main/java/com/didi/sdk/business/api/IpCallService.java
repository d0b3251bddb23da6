package com.didi.sdk.business.api;

/** The IP-call service of the hybrid pages' dependencies; no caller in the tree asks it anything. */
public final class IpCallService {

    private static final IpCallService INSTANCE = new IpCallService();

    private IpCallService() {
    }

    public static IpCallService getInstance() {
        return INSTANCE;
    }
}
