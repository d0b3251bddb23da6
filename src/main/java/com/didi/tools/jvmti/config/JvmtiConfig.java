package com.didi.tools.jvmti.config;

import com.didi.tools.jvmti.apollo.ApolloConfiguration;

import java.util.Collections;
import java.util.Set;

/** The JVMTI switches in force: those ApolloConfiguration loaded from its cache and the toggle. */
public final class JvmtiConfig {
    /** Phone models JVMTI must stay off on. */
    public static Set<String> disableModel = Collections.emptySet();

    private JvmtiConfig() {
    }

    public static boolean isEnabled() {
        refresh();
        return ApolloConfiguration.INSTANCE.getEnableJvmTi();
    }

    private static void refresh() {
        try {
            disableModel = ApolloConfiguration.INSTANCE.getDisModel();
        } catch (RuntimeException notInitialised) {
            disableModel = Collections.emptySet();
        }
    }
}
