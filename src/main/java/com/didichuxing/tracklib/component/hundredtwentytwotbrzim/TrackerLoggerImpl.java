/*
 * Sends each tracking category to a fixed level of one shared logger named "track": heartbeat at
 * warn, network at debug, single-argument jolt at trace, risk at error and interface at info.
 */
package com.didichuxing.tracklib.component.hundredtwentytwotbrzim;

import com.didi.sdk.logging.DiDiLogger;
import com.didi.sdk.logging.DiDiLoggerFactory;

public class TrackerLoggerImpl implements TrackerLogger {

    private static DiDiLogger logger =
            DiDiLoggerFactory.getLogger("track", "track");

    @Override
    public void logHeartBeat(String content) {
        logger.warn(content);
    }

    @Override
    public void logNetwork(String content) {
        logger.debug(content);
    }

    @Override
    public void logJolt(String content) {
        logger.trace(content, new Object[0]);
    }

    @Override
    public void logRisk(String content) {
        logger.error(content);
    }

    @Override
    public void logInterface(String content) {
        logger.info(content);
    }


    @Override
    public void logJolt(String className, String methodName, String brief) {
        // For example, "A", "run" and "ok" become "A&&run&&ok", which is logged at info rather
        // than at the trace level the single-argument jolt uses.
        String content = className + "&&" + methodName + "&&" + brief;
        logger.info(content);
    }
}
