// Stand-in for React Native's ReactModuleInfoProvider (react-android): the served package's native runtime can't run here.
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
    Map<String, ReactModuleInfo> getReactModuleInfos();
}
