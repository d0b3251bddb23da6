package com.didi.sdk.business.api;

/**
 * The signed-in account as the verification pages read it.
 */
public final class AccountService {

    private static final AccountService INSTANCE = new AccountService();

    private AccountService() {
    }

    public static AccountService getInstance() {
        return INSTANCE;
    }

    /** The signed-in driver's token; null when signed out. */
    public String getToken() {
        return AppInfo.getInstance().getToken();
    }
}
