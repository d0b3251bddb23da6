/*
 * Shared numeric constants: plain limits, byte sizes as powers of two, and time spans in
 * milliseconds.
 */
package com.didi.sdk.tools.constants;

public interface Constants {

    int LIMIT_1000 = 1000;

    long LONG_1000 = 1000;

    int LIMIT_360 = 360;

    int LIMIT_270 = 270;

    int LIMIT_180 = 180;

    int LIMIT_90 = 90;

    int LIMIT_60 = 60;

    int LIMIT_32 = 32;

    int LIMIT_24 = 24;

    int LIMIT_16 = 16;

    int LIMIT_8 = 8;

    int KB_BYTES = 1 << 10;

    int MB_BYTES = 1 << 20;

    long GB_BYTES = 1L << 30;

    /**
     * Shifts a long, because an int 1 << 40 would shift by only 8 and give 256.
     */
    long TB_BYTES = 1L << 40;

    int MILLIS_PER_SECOND = 1000;

    int SECONDS_PER_MINUTE = 60;

    int HOURS_PER_DAY = 24;

    long MINUTE_MILLIS = MILLIS_PER_SECOND * SECONDS_PER_MINUTE;

    long HOUR_MILLIS = MINUTE_MILLIS * SECONDS_PER_MINUTE;

    long DAY_MILLIS = HOUR_MILLIS * HOURS_PER_DAY;
}
