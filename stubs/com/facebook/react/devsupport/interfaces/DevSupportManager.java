// Stand-in for React Native's DevSupportManager (react-android): the served package's native runtime can't run here.
package com.facebook.react.devsupport.interfaces;

/** Developer support of a React instance: here only its exception handling. */
public interface DevSupportManager {
    boolean getDevSupportEnabled();

    void handleException(Exception e);
}
