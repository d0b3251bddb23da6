package com.didichuxing.tracklib.component.hundredtwentytwotbrzim;

import com.didi.sdk.logging.hundredtwentytwotoblvwaea;
import com.didi.sdk.logging.hundredtwentytwovantwlfb;

/**
 * Writes every category to one shared static logger created with the name pair "track", "track".
 */
public class TrackerLoggerImpl implements TrackerLogger {

    private static hundredtwentytwotoblvwaea logger =
            hundredtwentytwovantwlfb.hundredtwentytwotbrzim("track", "track");

    @Override
    public void logHeartBeat(String content) {
        logger.hundredtwentytwoeshvovil(content);
    }

    @Override
    public void logNetwork(String content) {
        logger.hundredtwentytwovlosrb(content);
    }

    @Override
    public void logJolt(String content) {
        // Passes an empty argument array, so content goes through with no extra format arguments.
        logger.hundredtwentytwotbrzim(content, new Object[0]);
    }

    @Override
    public void logRisk(String content) {
        logger.hundredtwentytwoeqfixn(content);
    }

    @Override
    public void logInterface(String content) {
        logger.hundredtwentytwourldfbox(content);
    }


    @Override
    public void logJolt(String className, String methodName, String brief) {
        // Joins the three parts with "&&", e.g. "A", "b", "c" becomes "A&&b&&c".
        String content = className + "&&" + methodName + "&&" + brief;
        logger.hundredtwentytwourldfbox(content);
    }
}
