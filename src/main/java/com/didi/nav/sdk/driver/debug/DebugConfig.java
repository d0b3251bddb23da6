package com.didi.nav.sdk.driver.debug;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation SDK's debug switches: with mockEnabled the passenger poll sends the mock
 * passengers set here instead of the order's.
 */
public final class DebugConfig {
    public static volatile boolean mockEnabled = false;

    private static final DebugConfig INSTANCE = new DebugConfig();

    private final List<PassengerInfo> mockPassengerInfos = new ArrayList<>();

    public static DebugConfig instance() {
        return INSTANCE;
    }

    public synchronized List<PassengerInfo> getMockPassengerInfos() {
        return new ArrayList<>(mockPassengerInfos);
    }

    public synchronized void setMockPassengerInfos(List<PassengerInfo> infos) {
        mockPassengerInfos.clear();
        if (infos != null) {
            mockPassengerInfos.addAll(infos);
        }
    }
}
