// Stand-in for React Native's NativeModule (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

/** A module JS calls by its name; its methods marked {@link ReactMethod} are callable. */
public interface NativeModule {
    String getName();

    /** Whether this module may replace a module of the same name registered before it. */
    default boolean canOverrideExistingModule() {
        return false;
    }
}
