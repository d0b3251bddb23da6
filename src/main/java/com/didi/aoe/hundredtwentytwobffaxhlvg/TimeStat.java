package com.didi.aoe.hundredtwentytwobffaxhlvg;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * Time cost for operation.
 */
public final class TimeStat {
    private final Logger logger = LoggerFactory.getLogger("TimeStat");
    private final boolean enabled = true;
    private long startTime;
    private long totalTime;
    private long count;
    private long averageTime;
    private String tag;

    public TimeStat(String tag) {
        this.tag = tag;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Stop stat timing, log the running totals and return the elapsed time in milliseconds.
     */
    public long stop() {
        // Wall-clock time, so a clock change between start and stop can skew or negate the result.
        long result = System.currentTimeMillis() - startTime;
        totalTime += result;
        count++;
        // Integer division truncates: 7 ms total over 2 calls gives an average of 3 ms.
        averageTime = totalTime / count;
        logger.info(tag + ": total operation: " + count + ", process time: " + result + "ms" + ", avg time: " + averageTime + "ms");
        return result;
    }

    /**
     * Stays 0 until stop has been called at least once.
     */
    public long getAverageTime() {
        return averageTime;
    }
}
