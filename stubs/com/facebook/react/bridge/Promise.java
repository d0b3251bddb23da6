// Stand-in for React Native's Promise (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

/** The answer a native method owes JS. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);
}
