/*
 * Holds one process-wide IUserInfoProvider. The class initializer asks ServiceLocator for
 * implementations and keeps a non-null one. It falls back to EmptyProvider, whose getters all
 * return empty strings, when nothing is found.
 */
package com.didichuxing.bigdata.dp.locsdk.spi;

import spiloader.ServiceLocator;

public class UserInfoProvider {
    public static IUserInfoProvider provider = new EmptyProvider();

    static {
        try {
            // When several services load, each non-null one overwrites the one before, so the last
            // one wins.
            for (IUserInfoProvider pu : ServiceLocator.loadServices(IUserInfoProvider.class)) {
                if (pu != null) {
                    provider = pu;
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public static IUserInfoProvider getProvider() {
        return provider;
    }

    public static final class EmptyProvider implements IUserInfoProvider {
        private EmptyProvider() {
        }

        @Override
        public String getPhone() {
            return "";
        }

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public String getUid() {
            return "";
        }

        @Override
        public String getAppKey() {
            return "";
        }
    }
}
