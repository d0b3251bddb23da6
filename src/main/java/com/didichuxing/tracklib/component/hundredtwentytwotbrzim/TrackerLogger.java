/*
 * Declares one logging method per tracking category, plus a three-part jolt variant.
 */
package com.didichuxing.tracklib.component.hundredtwentytwotbrzim;

public interface TrackerLogger {
    void logHeartBeat(String content);
    void logNetwork(String content);
    void logJolt(String content);
    void logJolt(String className, String methodName, String brief);
    void logRisk(String content);
    void logInterface(String content);
}
