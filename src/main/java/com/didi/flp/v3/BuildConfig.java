package com.didi.flp.v3;

/** Build flags of the fusion module. */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
